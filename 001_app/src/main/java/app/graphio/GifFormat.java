/*
 * Exports graph images as GIF: images are created as ARGB buffers, the view gets a transparent
 * background, and the finished image goes to an image writer looked up for the "gif" type, which
 * fails with an IOException when none exists.
 */
package app.graphio;

import app.layout2.ActionContext;
import app.layout2.BackgroundRenderer;
import app.layout2.GraphEditor;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageWriter;

public class GifFormat extends ImageFormat	{

	
	public String getFormatName()	{return "GIF Format";}
	public String getExtension()	{return "gif";}

	protected void writeImage(BufferedImage img, OutputStream out)
		throws IOException	{

		ImageWriter writer = ImageIoSupport.getWriter("gif");

		if (writer != null)		{
			ImageIoSupport.write(writer, img, out, null);
		} else {
			throw new IOException(ImageIoSupport.getNoWriterMessage("gif"));
		}
	}
	protected BufferedImage createImage(int w, int h)	{
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}
	
	
	public ActionContext createView(GraphEditor grapheditor) {
		ActionContext view = super.createView(grapheditor);
		BackgroundRenderer g = new BackgroundRenderer(view);
		
		// Alpha 0 makes the background fully transparent, so only drawn items show in the ARGB
		// image.
		g.setColor(new Color(255, 255, 255, 0));
		view.setBackgroundRenderer(g);
		return view;
	}

}
