package app.graphio;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

/** Image writing through the registered ImageIO writers. */
public final class ImageIoSupport {
    private ImageIoSupport() {}

    /** The first writer registered for format, or null. */
    public static ImageWriter getWriter(String format) {
        Iterator<ImageWriter> it = ImageIO.getImageWritersByFormatName(format);
        return it.hasNext() ? it.next() : null;
    }

    public static String getNoWriterMessage(String format) {
        return "No image writer registered for format " + format;
    }

    /** Writes img to out (left open) with param (null: the writer's defaults). */
    public static void write(ImageWriter writer, BufferedImage img, OutputStream out, ImageWriteParam param) throws IOException {
        ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        try {
            writer.setOutput(ios);
            writer.write(null, new IIOImage(img, null, null), param);
            ios.flush();
        } finally {
            writer.dispose();
            ios.close();
        }
    }
}
