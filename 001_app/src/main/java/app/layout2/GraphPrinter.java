package app.layout2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.HashMap;

/**
 * This class handles printing of a GraphView. It handles automatic calculation
 * of the required number of pages needed so that the graph fits onto them.
 * Either, the number of pages is fixed (manually set) and the scaling factor
 * is implicitly given. Or, the scaling factor is set and the number of required
 * pages is calculated and returned.
 *
 */
public class GraphPrinter implements Printable {

  /**
   * Specifies that the header and footer heights are subtracted only once
   * from the combined height of all pages.
   */
  public static final byte TITLE_HEADER = 0;
  /**
   * Specifies that every page has its own header and footer, so their
   * heights are subtracted from the height of each page.
   */
  public static final byte TITLE_FOOTER = 1;

  /**
   * Specifies that the clip area of the graph being printed is the visible
   * rectangle of the corresponding GraphView.
   */
  public static final byte CLIP_VISIBLE = 0;

  /**
   * Specifies that the clip area of the graph being printed is the
   * graph bounds.
   */
  public static final byte CLIP_GRAPH = 1;

  /**
   * Specifies that the clip area of the graph being printed is the
   * rectangle set with <code>setCustomClip</code>.
   */
  public static final byte CLIP_CUSTOM = 2;

  /**
   * Specifies that the graph is scaled to fit onto the set number of pages.
   */
  public static final byte SCALING_NONE = 0;
  /**
   * Specifies that the set scale is used and the number of pages is
   * computed from the imageable size of the page.
   */
  public static final byte SCALING_FIT = 1;

  //
  // Field declarations
  // ===================================

  private GraphView view;
  private int pagesDown = 1;
  private int pagesAcross = 1;
  private byte clipType = CLIP_GRAPH;
  private boolean pageLabelsEnabled = false;
  private double scale = 1.0d;
  private byte scalingType = SCALING_NONE;
  private RenderingHints renderingHints;
  private boolean centered = true;

  //
  // Constructor
  // ===================================

  public GraphPrinter(GraphView view) {
    // The header defaults to DefaultHeaderPainter and the footer starts null. Fractional font
    // metrics are on unless setRenderingHints replaces the whole hint set.
    this.view = view;
    header = new DefaultHeaderPainter();
    renderingHints = new RenderingHints(new HashMap());
    renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS,
        RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    titleFooterType = TITLE_HEADER;
  }

  //
  // Public methods
  // ====================================

  /**
   * Specifies whether the page labels should be painted
   * onto the print in order to guide the process of
   * reassembling the graph.
   */
  public void setPageLabelsEnabled(boolean enabled) {
    pageLabelsEnabled = enabled;
  }

  /**
   * Returns if the page labels are being painted
   * and thus serve as navigation aids when reassembling the
   * parts of the printed graph.
   */
  public boolean isPageLabelsEnabled() {
    return pageLabelsEnabled;
  }

  /**
   * Specifies that the output will be centered within
   * the fitted or explicit number of pages.
   */
  public void setCentered(boolean value) {
    centered = value;
  }

  /**
   * Determines if the output will be centered within
   * the pages.
   */
  public boolean isCentered() {
    return centered;
  }

  /**
   * Sets the number of output pages that are stacked on top
   * of each other if the scaling type is set to <code>SCALING_NONE</code>.
   */
  public void setPagesDown(int value) {
    pagesDown = value;
  }

  /**
   * Sets the number of output pages that are side by side
   * if the scaling type is set to <code>SCALING_NONE</code>.
   */
  public void setPagesAcross(int value) {
    pagesAcross = value;
  }

  /**
   * @return the number of output pages that are stacked on top
   * of each other.
   */
  public int getPagesDown() {
    return pagesDown;
  }

  /**
   * @return the number of output pages that are side by side.
   */
  public int getPagesAcross() {
    return pagesAcross;
  }

  /**
   * Sets the clip type.
   */
  public void setClipType(byte clipType) {
    this.clipType = clipType;
  }

  /**
   * Returns the currently used clip type.
   */
  public byte getClipType() {
    return clipType;
  }

  /**
   * Specifies the scale to be used during printing if the
   * scaling type is set to <code>SCALING_FIT</code>.
   */
  public void setScale(double scale) {
    this.scale = scale;
  }

  /**
   * Returns the currently used scale factor.
   */
  public double getScale() {
    return scale;
  }

  /**
   * Sets the scaling type.
   */
  public void setScalingType(byte scalingType) {
    this.scalingType = scalingType;
  }

  /**
   * Returns the currently used scaling type.
   */
  public byte getScalingType() {
    return scalingType;
  }

  /**
   * Sets the custom clip area that only shows specified
   * part of the graph when it gets printed with the clip type
   * <code>CLIP_CUSTOM</code>.
   * @param clip the custom clip area
   */
  public void setCustomClip(Rectangle2D clip) {
    customClip = clip;
  }

  /**
   * Gets the custom clip, if any.
   */
  public Rectangle2D getCustomClip() {
    return customClip;
  }

  /**
   * Returns the type of header and footer. See also <code>setTitleFooterType</code>.
   */
  public byte getTitleFooterType() {
    return titleFooterType;
  }

  /**
   * Sets the type of header and footer. Either, every page has its own header
   * and footer area, or the header and footer area is taken only once from
   * the combined area of all pages.
   */
  public void setTitleFooterType(byte titleFooterType) {
    switch (titleFooterType) {
      case TITLE_HEADER:
        // The empty case falls through, so both valid types share one assignment and every other
        // value is rejected.
        ;
      case TITLE_FOOTER:
        this.titleFooterType = titleFooterType;
        break;
      default:
        throw new IllegalArgumentException("Not a valid type for title and footer.");
    }
  }

  /**
   * Calculates the number of pages needed for printing the graph.
   *
   * @return the number of needed pages across (x) and down (y) in a Dimension object
   */
  public Dimension computePageCount(PageFormat pageFormat) {
    // Overwrites pagesAcross and pagesDown with the computed counts. Ratios are rounded up with no
    // tolerance: an area 1000 wide at scale 0.5 on a 468-wide imageable area gives ceil(1.07) = 2
    // pages.
    Rectangle area = getPrintArea();
    double w = area.getWidth() * scale;
    double h = area.getHeight() * scale;

    // compute number of pages
    pagesAcross = (int) Math.ceil(w / pageFormat.getImageableWidth());
    pagesDown = (int) Math.ceil(h / pageFormat.getImageableHeight());
    return new Dimension(pagesAcross, pagesDown);
  }


  //
  // Implementation of Printable
  // ======================

  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
      throws PrinterException {
    // All drawing goes to a copy of the caller's graphics, which is disposed in finally, so the
    // caller's state is left as it was.
    Graphics2D g = (Graphics2D)graphics.create();
    g.addRenderingHints(renderingHints);
    try {
      // get graphics bounds:
      AffineTransform oldTransform = g.getTransform();
      Shape oldclipShape = g.getClip();
      // A non-null clip is required so it can be restored later and so getClipBounds further down
      // has bounds to intersect with.
      if (oldclipShape == null) {
        throw new IllegalArgumentException("Graphics.getClip() must be non-null!");
      }

      double imgX = pageFormat.getImageableX();
      double imgY = pageFormat.getImageableY();
      double imgW = pageFormat.getImageableWidth();
      double imgH = pageFormat.getImageableHeight();

      // get the part of the graph that is printed
      Rectangle area = getPrintArea();
      double gW = area.getWidth();
      double gH = area.getHeight();
      double padX = area.getX();
      double padY = area.getY();

      double headerHeight = 0.0d;
      double footerHeight = 0.0d;
      // Column and row come from the stored pagesAcross, not from the pX computed below, so
      // pagesAcross must be non-zero or this division throws. The painter gets the page context
      // before its bounds are read, because the height is taken from those bounds.
      if (header != null) {
        PrintContext context = new PrintContext();
        context.graphics = g;
        context.pageIndex = pageIndex;
        context.pageFormat = pageFormat;
        context.pagesAcross = pagesAcross;
        context.pagesDown = pagesDown;
        context.column = pageIndex%pagesAcross;
        context.row = pageIndex/pagesAcross;
        header.applyStyle(context);
        headerHeight = header.getBounds().getHeight();
      }
      if (footer != null) {
        PrintContext context = new PrintContext();
        context.graphics = g;
        context.pageIndex = pageIndex;
        context.pageFormat = pageFormat;
        context.pagesAcross = pagesAcross;
        context.pagesDown = pagesDown;
        context.column = pageIndex%pagesAcross;
        context.row = pageIndex/pagesAcross;
        footer.prepare(context);
        footerHeight = footer.getBounds().getHeight();
      }

      // Get the total width and height of all the pages that are going to
      // be printed together.
      double docW = 0;
      double docH = 0;
      int pX;
      int pY;
      double scaleX;  // the effective scale, used for both axes
      // now compute the scale factor depending on the scaling type
      switch (scalingType) {
        case SCALING_NONE:
          pX = pagesAcross;
          pY = pagesDown;
          docW = imgW * pX;
          if (getTitleFooterType() == TITLE_FOOTER) {
            // With per-page headers, every page loses header and footer height. For example, imgH
            // 700, two pages, header 30 and footer 20 gives 1400 - 60 - 40 = 1300. With
            // TITLE_HEADER they are taken once, giving 1350.
            docH = imgH * pY - headerHeight*pY - footerHeight*pY;
          } else {
            docH = imgH * pY - headerHeight  - footerHeight;
          }
          // scale the graph so that it fits onto the pages
          if (docW / docH > gW / gH) {
            scaleX = docH / gH;
          } else {
            scaleX = docW / gW;
          }
          break;
        case SCALING_FIT:
          double w = gW * scale;
          double h = gH * scale;
          // Example: w/imgW = 2.005 gives ceil(1.995) = 2 pages instead of 3.
          pX = (int) Math.ceil((w / imgW) - 0.01); // the little deduction is - favor rather less than more pages...
          pY = (int) Math.ceil((h / imgH) - 0.01); // the little deduction is - favor rather less than more pages...
          scaleX = scale;
          docW = imgW * pX;
          if (getTitleFooterType() == TITLE_FOOTER) {
            docH = imgH * pY - headerHeight*pY - footerHeight*pY;
          } else {
            docH = imgH * pY - headerHeight  - footerHeight;
          }
          break;
        default:
          throw new RuntimeException("Undefined ScalingType: " + scalingType);
      }

      // Valid indices run from 0 to pX*pY-1. For pX=2 and pY=3 that is 0..5.
      if (pageIndex >= pX*pY) {
        return NO_SUCH_PAGE;
      }

      // Pages are numbered row by row: with pX=2, index 3 is column 1, row 1.
      int px = pageIndex%pX;
      int py = pageIndex/pX;
      double offsetX = 0.0d;
      double offsetY = 0.0d;
      if (centered) {
        // Clamped at zero so a graph larger than the pages starts at the top left instead of being
        // shifted off them.
        offsetX = Math.max(0, (docW-gW*scaleX)/2);
        offsetY = Math.max(0, (docH-gH*scaleX)/2);
      }

      if (getTitleFooterType() == TITLE_FOOTER) {
        // clip to the area between header and footer of this page
        int x = (int) Math.ceil(imgX);
        int y = (int) Math.ceil(imgY + headerHeight);
        int x2 = (int) Math.floor(imgX + imgW);
        int y2 = (int) Math.floor(imgY + imgH - footerHeight);
        g.clipRect(x, y, x2-x, y2-y);
        // Shifts the content up by the content height of all earlier rows. Each earlier row used
        // imgH minus its header and footer, and this page's header is skipped as well, giving
        // headerHeight*(py+1) + footerHeight*py.
        g.translate(imgX + offsetX - padX*scaleX - imgW*px,
            imgY + offsetY - padY*scaleX - imgH*py + headerHeight*(py+1) + footerHeight*py);
      } else {
        g.translate(imgX + offsetX - padX*scaleX - imgW*px,
            imgY + offsetY - padY*scaleX - imgH*py + headerHeight);
      }
      g.scale(scaleX, scaleX);
      Rectangle r = new Rectangle(area);
      // After translate and scale, the clip bounds are in graph coordinates. Intersecting them
      // limits painting to the part of the print area that falls on this page.
      r = g.getClipBounds().intersection(r); // cover exactly what we're intending
      g.clip(r); // clip some unnecessary parts of the graph
      ViewTransform transform = createTransform(view, g);
      if (transform != null) {
        // The hint is set only when createTransform built one, so an existing VIEW_TRANSFORM hint
        // is kept.
        g.setRenderingHint(RenderingKeys.VIEW_TRANSFORM,transform);
      }
      paintGraph(g, view, r);

      // restore old graphics state
      g.setTransform(oldTransform);
      g.setClip(oldclipShape);

      g.setColor(Color.black);

      // Label column and row use pX and pY for this scaling type, unlike the header and footer
      // contexts.
      if (isPageLabelsEnabled()) {
        PrintContext context = new PrintContext();
        context.graphics = g;
        context.pageIndex = pageIndex;
        context.pageFormat = pageFormat;
        context.pagesAcross = pX;
        context.pagesDown = pY;
        context.column = pageIndex%pX;
        context.row = pageIndex/pX;
        drawPageLabel(g, context);
      }
      if (header != null) {
        header.paint(g);
      }
      if (footer != null) {
        footer.paint(g);
      }
      return Printable.PAGE_EXISTS;

    } finally {
      // clean up
      g.dispose();
    }
  }


  //
  // Helper methods
  // ========================

  /**
   * Draws the graph on the specified graphics object <code>g</code>.
   */
  protected void paintGraph(Graphics2D g, GraphView graphView, Rectangle area) {
    // optional workaround, enabled by a client property of the view
    if (graphView.getClientProperty("Graph2DPrinter.fixJdk8068168") != null) {
      // Enabled only when the view has this client property. It fills a zero-size rectangle with a
      // fully transparent paint and then restores the previous paint, so nothing visible is drawn.
      Paint oldPaint = g.getPaint();
      double x = area.getX();
      double y = area.getY();
      Point2D point = new Point2D.Double(x, y);
      Color transparentWhite = new Color(255, 255, 255, 0);
      g.setPaint(new GradientPaint(point, transparentWhite, point, transparentWhite));
      Rectangle2D d = new Rectangle2D.Double(x, y, 0, 0);
      g.fill(d);
      g.setPaint(oldPaint);
    }
    // Painting order is background, background drawables, graph, then foreground drawables; later
    // layers cover earlier ones.
    graphView.getBackgroundRenderer().paint(g,
        area.x,
        area.y,
        area.width,
        area.height);
    graphView.paintBackgroundDrawables(g);
    graphView.getGraphRenderer().paint(g, graphView.getGraph());
    graphView.paintForegroundDrawables(g);
  }

  /**
   * Draws a 1-based "[column,row]" label 15 units inside the imageable origin, on a white box with
   * 2 units of padding. Font and color are restored afterwards.
   */
  protected void drawPageLabel(Graphics2D g, PrintContext pc) {
    Color oldColor = g.getColor();
    Font oldFont = g.getFont();
    ensureDefaultFont(g, pc);
    PageFormat pf = pc.getPageFormat();

    // draw page number box
    int x = (int) pf.getImageableX() + 15;
    int y = (int) pf.getImageableY() + 15;
    int pageX = pc.getColumn()+1; // should start with 1
    int pageY = pc.getRow()+1;

    TextLayout text = new TextLayout("[" + pageX + ',' + pageY + "]", g.getFont(), g.getFontRenderContext());
    g.setColor(Color.white);
    // Text bounds are relative to the baseline origin, so adding x and y puts the box around the
    // text drawn at (x, y).
    Rectangle2D rounded = text.getBounds();
    rounded.setRect(rounded.getX() + x - 2, rounded.getY() + y - 2, rounded.getWidth() + 4, rounded.getHeight() + 4);
    g.fill(rounded);

    g.setColor(Color.black);
    text.draw(g, x, y);
    g.setFont(oldFont);
    g.setColor(oldColor);
  }

  /** Makes sure that the graphics uses a font of size 11. */
  protected void ensureDefaultFont(Graphics2D g, PrintContext pc) {
    Font currentFont = g.getFont();
    if (currentFont.getSize() != 11) {
      g.setFont(currentFont.deriveFont(11f));
    }
  }

  /**
   * Unknown clip types fall back to the graph bounds. CLIP_CUSTOM requires setCustomClip and uses
   * the smallest integer Rectangle enclosing it.
   */
  Rectangle getPrintArea() {
    Object area = null;
    switch (getClipType()) {
      case CLIP_VISIBLE:
        area = view.getVisibleRect();
        break;
      case CLIP_CUSTOM:
        if (customClip == null) {
          throw new IllegalArgumentException("custom clip not set");
        }
        area = customClip.getBounds();
        break;
      case CLIP_GRAPH:
      default:
        area = view.getGraph().getBoundingBox();
        ((Rectangle) area).setFrame(((Rectangle) area).x - 2,
            ((Rectangle) area).y - 2,
            ((Rectangle) area).width + 4,
            ((Rectangle) area).height + 4);
        break;
    }
    return (Rectangle) area;
  }

  /**
   * Creates and returns an automatic view transform for the specified
   * graphics object <code>g</code> and view <code>view</code>.
   */
  protected ViewTransform createTransform(GraphView view, Graphics2D g) {
    // Built on the current graphics transform, moved to the view's drawing origin and scaled by
    // the inverse zoom. At zoom 2 the factor is 0.5.
    if (g.getRenderingHint(RenderingKeys.VIEW_TRANSFORM) == null) {
      ViewTransform ret = new ViewTransform();
      ret.setVisible(true);
      ret.setAnchor(view);
      Point2D end = view.getDrawingOrigin();
      AffineTransform tx = g.getTransform();
      tx.translate(end.getX(),end.getY());
      double factor = 1.0/view.getZoom();
      tx.scale(factor,factor);
      ret.setTransform(tx);
      return ret;
    } else {
      return null;
    }
  }

  ExtendedPainter header;
  FooterPainter footer;
  byte titleFooterType;
  Rectangle2D customClip;


  /**
   * Sets the page header painter.
   */
  public void setHeader(ExtendedPainter header) {
    this.header = header;
  }

  /**
   * Returns the current page header painter.
   */
  public ExtendedPainter getHeader() {
    return header;
  }

  /**
   * Sets the page footer painter.
   */
  public void setFooter(FooterPainter footer) {
    this.footer = footer;
  }

  /**
   * Returns the current page footer painter.
   */
  public FooterPainter getFooter() {
    return footer;
  }

  /**
   * Specifies the rendering hints to be used while
   * the graph is being printed.
   */
  public void setRenderingHints(RenderingHints renderingHints) {
    // Null is rejected because print adds these hints on every page.
    if (renderingHints == null) {
      throw new IllegalArgumentException("RenderingHints cannot be null");
    }
    this.renderingHints = renderingHints;
  }

  /**
   * Returns the currently used rendering hints while printing is taking place.
   */
  public RenderingHints getRenderingHints() {
    return renderingHints;
  }
}
