/*
 * Breaks a layout that is too wide into lanes stacked top to bottom, and reroutes every edge that
 * passes between lanes through orthogonal channels beside the lanes. doLayout runs the core
 * layouter, then sweeps over node x extents and goes on only if the nodes form at least two
 * separate x intervals. buildLanes cuts the sweep into lanes, either at a fixed length or at a
 * length that chooseLayout bisects toward the wanted width-to-height ratio. The edge point events
 * then get lanes, extra crossing bends, crossing heights and track numbers; computeLanes places
 * the lanes, routeSegments rewrites the bend lists and offsetSegments moves the nodes. With
 * mirroring, odd lanes are turned half a turn so the stack reads as a snake.
 */
package app.layout;

import M.geom.Position;
import app.geom.RectangleUtil;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.ItemList;
import app.reflect.ListCell;
import app.reflect.Node;
import app.reflect.NodeCursor;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Cuts a wide layout into lanes that are stacked below each other and routes the
 * edges that cross from one lane to another.
 */
public class OrthogonalEdgeLayout extends AbstractLayoutStage {
   /**
    * Clearance kept between stacked lanes and between a lane edge and its routing channel;
    * setSpacing rejects negative values and leaves the field unchanged.
    */
   private double spacing = 10.0D;
   /**
    * When true, odd-indexed lanes are reflected in both axes inside their bounds, so crossing
    * edges turn around the lane ends rather than running below each lane.
    */
   private boolean mirrored = true;
   private boolean useTargetLength = false;
   /**
    * Wanted width-to-height ratio: doLayout cuts lanes only when the bounding box is wider than
    * this, and chooseLayout aims for it. With twoPass the inverse 1/scale is used instead.
    */
   private double scale = 1.0D;
   /**
    * Fixed lane length passed to buildLanes when useTargetLength is set; the ratio test and the
    * bisection are then skipped.
    */
   private double targetLength = 500.0D;
   private boolean twoPass = false;
   /**
    * Distance between parallel tracks of crossing edges: n tracks take (n - 1) * lineGap plus
    * spacing of room beside a lane; the constructor sets it to 5.
    */
   double lineGap;

   public double getLineGap() {
      return this.lineGap;
   }

   public void setLineGap(double lineGap) {
      try {
         // A negative gap throws and keeps the old value; zero is allowed and puts all tracks on
         // one line.
         if (lineGap < 0.0D) {
            throw new IllegalArgumentException("Negative edge spacing: " + lineGap);
         }

      } catch (IllegalArgumentException e) {
         throw e;
      }
      this.lineGap = lineGap;
   }

   public boolean isTwoPass() {
      return this.twoPass;
   }

   public void setTwoPass(boolean twoPass) {
      this.twoPass = twoPass;
   }

   public OrthogonalEdgeLayout() {
      this.lineGap = 5.0D;
   }

   public double getSpacing() {
      return this.spacing;
   }

   public void setSpacing(double spacing) {
      try {
         if (spacing < 0.0D) {
            throw new IllegalArgumentException();
         }

      } catch (IllegalArgumentException e) {
         throw e;
      }
      this.spacing = spacing;
   }

   public boolean isMirrored() {
      return this.mirrored;
   }

   public boolean isUseTargetLength() {
      return this.useTargetLength;
   }

   public void setUseTargetLength(boolean useTargetLength) {
      this.useTargetLength = useTargetLength;
   }

   public double getScale() {
      return this.scale;
   }

   public void setScale(double scale) {
      try {
         // Zero and negative values are rejected because doLayout divides by scale in twoPass mode
         // and compares it with positive box ratios.
         if (scale <= 0.0D) {
            throw new IllegalArgumentException();
         }

      } catch (IllegalArgumentException e) {
         throw e;
      }
      this.scale = scale;
   }

   public double getTargetLength() {
      return this.targetLength;
   }

   public void setTargetLength(double targetLength) {
      this.targetLength = targetLength;
   }

   public void setMirrored(boolean mirrored) {
      this.mirrored = mirrored;
   }

   public boolean canLayout(LayoutGraph graph) {
      try {
         // Without a core layouter any graph is accepted; otherwise the core layouter decides.
         if (this.getCoreLayouter() == null || this.getCoreLayouter().canLayout(graph)) {
            return true;
         }
         return false;
      } catch (IllegalArgumentException e) {
         throw e;
      }
   }

   public void doLayout(LayoutGraph graph) {
      int flag = LayoutGraph.flowFlag;
      try {
         if (this.getCoreLayouter() != null) {
            // The core layouter runs first so the lanes are cut from its coordinates; a null or
            // empty graph returns before any transformer is applied, so nothing needs restoring.
            this.getCoreLayouter().doLayout(graph);
         }

         if (graph == null || graph.nodeCount() <= 0) {
            return;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      double ratio = this.scale;
      GraphTransformer firstTransformer = null;
      GraphTransformer secondTransformer = null;
      // The two transformers are applied first then second, and restored in reverse order at the
      // end; the wanted ratio becomes 1/scale, so scale 2 gives 0.5.
      if (this.twoPass) {
         firstTransformer = new GraphTransformer((byte)2);
         secondTransformer = new GraphTransformer((byte)1);
         firstTransformer.apply(graph);
         secondTransformer.apply(graph);
         ratio = 1.0D / this.scale;
      }

      Rectangle box = graph.getBoundingBox();
      // Example: a box 2000 wide and 400 high gives 5, which exceeds ratio 1 and starts the sweep;
      // a box 300 by 400 gives 0.75 and is left alone unless useTargetLength is set.
      double boxRatio = (double)box.width / box.height;
      SweepComparator comparator = new SweepComparator(null);
      sweep: {
         try {
            if (!this.useTargetLength && !(ratio < boxRatio)) {
               break sweep;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         // One slot per edge index; the arrays are filled later by buildRouteNodes and may be
         // replaced by assignOwners.
         EdgePointEvent[][] edgePoints = new EdgePointEvent[graph.edgeArraySize()][];
         // Only node events exist at this point, so the interval pass below sees node extents
         // alone.
         ItemList events = this.collectEndpoints(graph, edgePoints);
         events.sort(comparator);
         List intervals = new ArrayList<>();
         // depth counts the nodes open at the current x. Example: nodes [0,50], [30,80] and
         // [120,150] give depth 1,2,1,0 then 1,0, recording intervals [0,80] and [120,150].
         int depth = 0;
         double intervalStart = ((NodeEvent)events.first()).position;
         IntervalMarker marker = null;
         ListCell cell = events.firstCell();
         int intervalCount;

         // marks the intervals in which the nodes overlap each other
         while(true) {
            if (cell != null) {
               NodeEvent event = (NodeEvent)cell.getInfo();
               intervalCount = event.opening ? 1 : 0;
               if (flag != 0) {
                  break;
               }

               if (event.opening) {
                  // A 0 to 1 step starts a new run of overlapping nodes; its marker goes before
                  // the opening event.
                  if (depth++ == 0) {
                     marker = new IntervalMarker(event.position, true);
                     events.insertBefore(marker, cell);
                     intervalStart = event.position;
                  }
               } else if (--depth == 0) {
                  marker.end = event.position;
                  marker = null;
                  cell = events.insertAfter(new IntervalMarker(event.position, false), cell);
                  intervals.add(new double[]{intervalStart, event.position});
               }

               cell = cell.next();
               if (flag == 0) {
                  continue;
               }
            }

            intervalCount = intervals.size();
            break;
         }

         // With at least two intervals there is an x range free of nodes where a lane may end; a
         // single interval means every x in the span is covered and the layout is kept as it is.
         if (intervalCount > 1) {
            // Edge point events are added only after the interval pass so they do not change
            // depth; the second sort merges them with node events and markers.
            this.buildRouteNodes(graph, edgePoints, events);
            events.sort(comparator);
            // Indexed by node index and filled while buildLanes processes the events.
            Lane[] nodeLanes = new Lane[graph.nodeArraySize()];
            Lane[] lanes;
            if (this.useTargetLength) {
               lanes = this.buildLanes(events, edgePoints, nodeLanes, this.targetLength);
            } else {
               lanes = this.chooseLayout(events, edgePoints, nodeLanes, ratio);
            }

            // The order matters: endpoints take their nodes' lanes, assignOwners splits segments
            // that skip lanes, so linkSegmentNodes sees only steps of one lane, and track numbers
            // exist before computeLanes counts them.
            this.assignEndpointOwners(graph, nodeLanes, edgePoints);
            this.assignOwners(graph, edgePoints, lanes);
            this.linkSegmentNodes(graph, edgePoints);
            // This also grows lane bounds around the crossing heights, so it has to run before
            // computeLanes reads those bounds.
            this.assignTrackIndices(lanes);
            int[] trackCounts = this.computeLanes(lanes);
            this.routeSegments(graph, edgePoints, lanes, trackCounts);
            // Nodes move only after routing, because routeSegments reads source and target points
            // from the unmoved nodes.
            this.offsetSegments(lanes, graph);
            (new LayoutFinisher()).doLayout(graph);
         }
      }

      try {
         if (this.twoPass) {
            secondTransformer.restore(graph);
            firstTransformer.restore(graph);
         }

      } catch (IllegalArgumentException e) {
         throw e;
      }
   }

   // bisects the lane length until the bounds come close to the target ratio
   private Lane[] chooseLayout(ItemList events, EdgePointEvent[][] edgePoints, Lane[] nodeLanes, double targetRatio) {
      // Trial builds replace the lane arrays, and each call hands nodeLanes and edgePoints to the
      // events again.
      int flag = LayoutGraph.flowFlag;
      // buildLanes never makes a lane shorter than 100, so 50 yields the most lanes, that is the
      // narrowest and tallest result.
      double lower = 50.0D;
      Lane[] shortLanes = this.buildLanes(events, edgePoints, nodeLanes, lower);
      Rectangle2D.Double shortBounds = this.computeBounds(shortLanes);
      double shortRatio = shortBounds.width / shortBounds.height;
      try {
         // If even the shortest lanes are still wider than wanted, no shorter length helps, so
         // they are returned.
         if (targetRatio < shortRatio) {
            return shortLanes;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      // The sweep span plus 1000 is longer than any event position range, so this build is the
      // widest result the search considers.
      double upper = ((SweepEvent)events.lastCell().getInfo()).position - ((SweepEvent)events.firstCell().getInfo()).position + 1000.0D;
      Lane[] longLanes = this.buildLanes(events, edgePoints, nodeLanes, upper);
      Rectangle2D.Double longBounds = this.computeBounds(longLanes);
      double longRatio = longBounds.width / longBounds.height;
      try {
         // If the wanted ratio is wider than the longest lanes give, they are returned.
         if (targetRatio > longRatio) {
            return longLanes;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      double bestLength = upper;
      double bestRatio = longRatio;
      // Relative error decides the start point. Example: target 1.5, shortRatio 0.5 and longRatio
      // 4 give 0.67 against 1.67, so the short length becomes best.
      if (Math.abs(shortRatio / targetRatio - 1.0D) < Math.abs(bestRatio / targetRatio - 1.0D)) {
         bestLength = lower;
         bestRatio = shortRatio;
      }

      // Bisection on length: a result wider than wanted shortens the upper bound, otherwise the
      // lower bound rises. It stops after 20 steps or once the bracket is under 10 units.
      for(int step = 0; step < 20; ++step) {
         double length = upper * 0.5D + lower * 0.5D;
         Lane[] lanes = this.buildLanes(events, edgePoints, nodeLanes, length);
         if (flag != 0) {
            break;
         }

         Rectangle2D.Double bounds = this.computeBounds(lanes);
         double ratio = bounds.width / bounds.height;
         if (Math.abs(ratio / targetRatio - 1.0D) < Math.abs(bestRatio / targetRatio - 1.0D)) {
            bestLength = length;
            bestRatio = ratio;
         }

         if (ratio > targetRatio) {
            upper = length;
         } else {
            lower = length;
         }

         try {
            if (upper - lower < 10.0D) {
               break;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }
      }

      // Rebuilding at bestLength makes the returned lanes, and the lane data last handed to the
      // events, match the chosen length rather than the last trial.
      return this.buildLanes(events, edgePoints, nodeLanes, bestLength);
   }

   /**
    * Measures the stacked result for a set of lanes without moving nodes: computeLanes sets
    * offsets and track counts, each shifted lane bounds plus its routing channel is merged in, and
    * offsets are zeroed afterwards.
    */
   private Rectangle2D.Double computeBounds(Lane[] lanes) {
      int flag = LayoutGraph.flowFlag;
      int[] trackCounts = this.computeLanes(lanes);
      Rectangle2D.Double bounds = new Rectangle2D.Double(0.0D, 0.0D, -1.0D, -1.0D);
      int index = 0;
      int resetStart;

      while(true) {
         if (index < lanes.length) {
            Lane lane = lanes[index];
            // A copy is shifted so lane.bounds itself stays in unshifted coordinates, as
            // computeLanes and the routing expect.
            Rectangle2D.Double laneBounds = (Rectangle2D.Double)lane.bounds.clone();
            laneBounds.x += lane.offsetX;
            laneBounds.y += lane.offsetY;
            int trackCount = trackCounts[index];
            resetStart = trackCount;
            if (flag != 0) {
               break;
            }

            // Room for the channel beside the lane. Example: 3 tracks, lineGap 5 and spacing 10
            // add 25 to the width.
            if (trackCount > 0) {
               if (!this.mirrored) {
                  laneBounds.width += this.lineGap * trackCount + this.spacing;
               } else if ((index & 1) == 1) {
                  laneBounds.x -= this.lineGap * trackCount + this.spacing;
                  laneBounds.width += this.lineGap * trackCount + this.spacing;
               } else {
                  laneBounds.width += this.lineGap * trackCount + this.spacing;
               }
            }

            // Without mirroring an edge also passes the previous lane's channel into this lane, on
            // the left for even lanes and on the right for odd ones.
            if (index > 0 && !this.mirrored) {
               int previousCount = trackCounts[index - 1];
               if (previousCount > 0) {
                  if ((index & 1) == 0) {
                     laneBounds.x -= this.lineGap * previousCount + this.spacing;
                     laneBounds.width += this.lineGap * previousCount + this.spacing;
                  } else {
                     laneBounds.width += this.lineGap * previousCount + this.spacing;
                  }
               }
            }

            RectangleUtil.union(bounds, laneBounds, bounds);
            ++index;
            if (flag == 0) {
               continue;
            }
         }

         resetStart = 0;
         break;
      }

      // After a full pass resetStart is 0, so every lane's offsets return to zero and the next
      // trial or the final computeLanes starts clean.
      for(int reset = resetStart; reset < lanes.length; ++reset) {
         Lane lane = lanes[reset];
         lane.offsetY = 0.0D;
         lane.offsetX = 0.0D;
         if (flag != 0) {
            break;
         }
      }

      return bounds;
   }

   /**
    * Each node gives an opening event at its left x and a closing event at x + width, so the sweep
    * treats it as occupying that range.
    */
   private ItemList collectEndpoints(LayoutGraph graph, EdgePointEvent[][] edgePoints) {
      int flag = LayoutGraph.flowFlag;
      ItemList events = new ItemList();
      NodeCursor cursor = graph.nodes();

      while(cursor.ok()) {
         Node node = cursor.node();
         NodeLayout layout = graph.getNodeLayout(node);
         events.add(new NodeEvent(node, layout.getX(), true));
         if (flag != 0) {
            return events;
         }

         events.add(new NodeEvent(node, layout.getX() + layout.getWidth(), false));
         cursor.next();
      }

      return events;
   }

   /**
    * Adds one event per edge point. Example: an edge with two bends gets an array of four, source
    * at 0, bends at 1 and 2, and the target at 3 with index 2.
    */
   private void buildRouteNodes(LayoutGraph graph, EdgePointEvent[][] edgePoints, ItemList events) {
      int flag = LayoutGraph.flowFlag;
      EdgeCursor cursor = graph.edges();

      while(cursor.ok()) {
         Edge edge = cursor.edge();
         // Two slots beyond pointCount for source and target; this assumes pointCount equals the
         // number of bend points read below.
         EdgePointEvent[] points = new EdgePointEvent[graph.getEdgeLayout(edge).pointCount() + 2];
         edgePoints[edge.index()] = points;
         // Type 0 marks the source, 1 a bend and 2 the target; a bend with index i sits at slot i
         // + 1.
         events.add(points[0] = new EdgePointEvent(edge, graph.getSourcePointAbs(edge), 0, (byte)0));
         ItemList bends = graph.getBendPoints(edge);
         int index = 0;
         ListCell cell = bends.firstCell();

         while(cell != null) {
            Position bend = (Position)cell.getInfo();
            EdgePointEvent point = new EdgePointEvent(edge, bend, index, (byte)1);
            points[index + 1] = point;
            events.add(point);
            cell = cell.next();
            ++index;
            if (flag != 0) {
               return;
            }
         }

         EdgePointEvent target = new EdgePointEvent(edge, graph.getTargetPointAbs(edge), index, (byte)2);
         points[index + 1] = target;
         events.add(target);
         cursor.next();
         if (flag != 0) {
            return;
         }
      }
   }

   // moves the nodes into their lanes; with mirroring, odd lanes are mirrored
   private void offsetSegments(Lane[] lanes, LayoutGraph graph) {
      int flag = LayoutGraph.flowFlag;

      // Lane 0 keeps its place; every other lane is shifted by its offsets or, when mirrored and
      // odd, reflected.
      for(int index = 1; index < lanes.length; ++index) {
         Lane lane = lanes[index];
         // Even lanes, or all lanes without mirroring, are a plain translation by the lane's
         // offsets.
         if ((index & 1) == 0 || !this.mirrored) {
            double dx = lane.offsetX;
            double dy = lane.offsetY;
            ListCell cell = lane.nodes.firstCell();

            while(cell != null) {
               NodeLayout layout = graph.getNodeLayout((Node)cell.getInfo());
               layout.setLocation(layout.getX() + dx, layout.getY() + dy);
               cell = cell.next();
               if (flag != 0) {
                  return;
               }
            }
         } else {
            ListCell cell = lane.nodes.firstCell();

            while(cell != null) {
               Node node = (Node)cell.getInfo();
               NodeLayout layout = graph.getNodeLayout(node);
               // Both axes are reflected inside the lane bounds and then shifted. Example: bounds
               // from 100 to 300 and a node at 120 with width 40 give x = 100 + 300 - 160 = 240,
               // so it spans 240 to 280.
               layout.setLocation(lane.bounds.x + lane.offsetX + (lane.bounds.getMaxX() - (layout.getX() + layout.getWidth())),
                     lane.offsetY + lane.bounds.y + (lane.bounds.y + lane.bounds.height) - (layout.getY() + layout.getHeight()));
               if (flag != 0) {
                  return;
               }

               // The node is turned half a turn, so its relative ports are negated in both
               // coordinates to stay at the same spot on the node.
               for(Edge edge = node.firstInEdge(); edge != null; edge = edge.nextInEdge()) {
                  Position point = graph.getTargetPoint(edge);
                  graph.setTargetPoint(edge, new Position(-point.x, -point.y));
               }

               for(Edge edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
                  Position point = graph.getSourcePoint(edge);
                  graph.setSourcePoint(edge, new Position(-point.x, -point.y));
               }

               cell = cell.next();
            }
         }

         if (flag != 0) {
            break;
         }
      }
   }

   /**
    * Rebuilds each edge's bend list: before every bend in a different lane than the previous
    * point, addBendPoints adds the detour, and then the bend is placed in its lane's final
    * coordinates.
    */
   private void routeSegments(LayoutGraph graph, EdgePointEvent[][] edgePoints, Lane[] lanes, int[] trackCounts) {
      int flag = LayoutGraph.flowFlag;
      EdgeCursor cursor = graph.edges();

      edgeLoop:
      while(true) {
         boolean proceed = cursor.ok();
         while(proceed) {
            Edge edge = cursor.edge();
            int index = 1;
            ItemList bends = graph.getBendPoints(edge);
            ItemList route = new ItemList();
            EdgePointEvent[] points = edgePoints[edge.index()];
            // points lines up with the bend list: points[k] is bend k - 1, because assignOwners
            // inserted into both at matching positions.
            Lane previousLane = points[0].lane;
            Position previous = graph.getSourcePointAbs(edge);
            ListCell cell = bends.firstCell();

            while(true) {
               if (cell != null) {
                  Position bend = (Position)cell.getInfo();
                  EdgePointEvent point = points[index];
                  Lane lane = point.lane;
                  // Returns at once when the lanes match; otherwise it appends the orthogonal
                  // detour between the two lanes.
                  this.addBendPoints(lane, previousLane, lanes, previous, bend, route, point.track, trackCounts);
                  previous = bend;
                  previousLane = lane;
                  proceed = this.mirrored;
                  if (flag != 0) {
                     break;
                  }

                  // A bend in an odd lane is reflected with the same formula offsetSegments uses
                  // for nodes, so it stays on the turned node layout.
                  if (proceed && (lane.index & 1) != 0) {
                     double y = lane.offsetY + lane.bounds.y + (lane.bounds.y + lane.bounds.height - bend.y);
                     double x = lane.bounds.x + lane.offsetX + (lane.bounds.getMaxX() - bend.x);
                     route.add(new Position(x, y));
                  } else {
                     route.add(new Position(bend.x + lane.offsetX, bend.y + lane.offsetY));
                  }

                  cell = cell.next();
                  ++index;
                  if (flag == 0) {
                     continue;
                  }
               }

               Position target = graph.getTargetPointAbs(edge);
               EdgePointEvent last = points[points.length - 1];
               Lane lastLane = last.lane;
               // Only a lane change adds a detour to the target; the target point itself is not
               // added because the edge end is attached to the node.
               if (points[points.length - 1].lane != previousLane) {
                  this.addBendPoints(lastLane, previousLane, lanes, previous, target, route, last.track, trackCounts);
               }

               graph.setBendPoints(edge, route);
               cursor.next();
               if (flag != 0) {
                  return;
               }
               continue edgeLoop;
            }
         }

         return;
      }
   }

   /**
    * Counts tracks per lane and sets each lane's index and offsets so the lanes stack below each
    * other, left-aligned with the lane before them, with room left for routing channels.
    */
   private int[] computeLanes(Lane[] lanes) {
      int flag = LayoutGraph.flowFlag;
      int[] trackCounts = new int[lanes.length];

      for(int count = 0; count < lanes.length; ++count) {
         // Tracks are the distinct crossing heights of the lane's points, so edges crossing at the
         // same y share one track.
         trackCounts[count] = countDefined(lanes[count].points);
         if (flag != 0) {
            break;
         }
      }

      int index = 1;
      int mode;

      while(true) {
         if (index < lanes.length) {
            Lane previous = lanes[index - 1];
            Lane lane = lanes[index];
            lane.index = index;
            double width = lane.bounds.width;
            // A negative width marks a lane with no bounds; such a lane keeps whatever offsets it
            // had.
            mode = width < 0.0D ? -1 : (width == 0.0D ? 0 : 1);
            if (flag != 0) {
               break;
            }

            if (mode >= 0) {
               // dx lines up the lane's left edge with the previous lane's shifted left edge.
               double dx = previous.bounds.x + previous.offsetX - lane.bounds.x;
               double dy;
               // With mirroring, edges turn around the lane ends, so only spacing separates the
               // lanes vertically.
               if (this.mirrored) {
                  dy = previous.bounds.getMaxY() + previous.offsetY - lane.bounds.y + this.spacing;
               } else if (trackCounts[index - 1] > 0) {
                  // Without mirroring the crossing edges run below the previous lane. Example: 3
                  // tracks, lineGap 5 and spacing 10 leave 10 + 20 = 30 units under its bottom.
                  dy = previous.offsetY + previous.bounds.getMaxY() - lane.bounds.y + trackCounts[index - 1] * this.lineGap - this.lineGap + this.spacing * 2.0D;
               } else {
                  dy = previous.offsetY + previous.bounds.getMaxY() - lane.bounds.y + this.spacing;
               }

               lane.offsetX = dx;
               lane.offsetY = dy;
            }

            ++index;
            if (flag == 0) {
               continue;
            }
         }

         mode = this.mirrored ? 1 : 0;
         break;
      }

      // Without mirroring each lane moves right by the previous lane's channel width, as the
      // channel enters it from the left.
      if (mode == 0) {
         for(int next = 1; next < lanes.length; ++next) {
            Lane lane = lanes[next];
            if (flag != 0) {
               return trackCounts;
            }

            if (trackCounts[next - 1] > 0) {
               lane.offsetX += trackCounts[next - 1] * this.lineGap - this.lineGap + this.spacing;
            }
         }

         return trackCounts;
      }

      // With mirroring an odd lane moves by its own channel width and the even lane after it by
      // the same width, e.g. lanes 1 and 2 both use lane 1's count. dx was fixed in the pass
      // above, so these shifts do not add up down the stack.
      for(int next = 1; next < lanes.length; ++next) {
         int source = (next & 1) == 1 ? next : next - 1;
         Lane lane = lanes[next];
         if (trackCounts[source] > 0) {
            lane.offsetX += trackCounts[source] * this.lineGap - this.lineGap + this.spacing;
         }

         if (flag != 0) {
            break;
         }
      }

      return trackCounts;
   }

   private void assignTrackIndices(Lane[] lanes) {
      int flag = LayoutGraph.flowFlag;

      for(int index = 0; index < lanes.length; ++index) {
         Lane lane = lanes[index];
         // Every crossing point gets a track; equal laneY values next to each other in the sorted
         // order share one.
         lane.points.sort(new TrackComparator(this));
         int track = -1;
         double maxY = -1.7976931348623157E308D;
         double minY = Double.MAX_VALUE;
         double lastY = Double.MAX_VALUE;
         ListCell cell = lane.points.firstCell();
         int status;

         while(true) {
            if (cell != null) {
               EdgePointEvent point = (EdgePointEvent)cell.getInfo();
               double y = point.laneY;
               // Starting from Double.MAX_VALUE, the first point always starts track 0 unless its
               // laneY is exactly that value. Example: laneY 40, 40, 70 give tracks 0, 0, 1.
               status = lastY > y ? 1 : (lastY == y ? 0 : -1);
               if (flag != 0) {
                  break;
               }

               if (status != 0) {
                  ++track;
                  lastY = point.laneY;
               }

               point.track = track;
               maxY = Math.max(maxY, point.laneY);
               minY = Math.min(minY, point.laneY);
               cell = cell.next();
               if (flag == 0) {
                  continue;
               }
            }

            status = lane.points.size();
            break;
         }

         // The lane's bounds, and the next lane's, are stretched by zero-width strips over the
         // crossing heights at the cut lines, so the channels placed from these bounds clear every
         // crossing.
         if (status > 0) {
            if (index > 0) {
               RectangleUtil.union(lane.bounds, new Rectangle2D.Double(lanes[index - 1].position, minY, 0.0D, maxY - minY), lane.bounds);
               RectangleUtil.union(lane.bounds, new Rectangle2D.Double(lane.position, minY, 0.0D, maxY - minY), lane.bounds);
            } else {
               RectangleUtil.union(lane.bounds, new Rectangle2D.Double(lane.position, minY, 0.0D, maxY - minY), lane.bounds);
            }

            if (index < lanes.length - 1) {
               RectangleUtil.union(lanes[index + 1].bounds, new Rectangle2D.Double(lane.position, minY, 0.0D, maxY - minY), lanes[index + 1].bounds);
            }
         }

         if (flag != 0) {
            return;
         }
      }
   }

   /**
    * For each step of an edge into another lane, the later point is stored in the lane whose right
    * cut the step crosses, with laneY set to the segment's height at that cut.
    */
   private void linkSegmentNodes(LayoutGraph graph, EdgePointEvent[][] edgePoints) {
      int flag = LayoutGraph.flowFlag;
      EdgeCursor cursor = graph.edges();

      edgeLoop:
      while(true) {
         int difference = cursor.ok() ? 1 : 0;
         while(difference != 0) {
            EdgePointEvent[] points = edgePoints[cursor.edge().index()];
            EdgePointEvent previous = points[0];
            int index = 1;

            while(true) {
               if (index < points.length) {
                  EdgePointEvent current = points[index];
                  int laneDelta = current.lane.index - previous.lane.index;
                  difference = laneDelta;
                  if (flag != 0) {
                     break;
                  }

                  if (difference != 0) {
                     Position from = EdgePointEvent.getPoint(previous);
                     Position to = EdgePointEvent.getPoint(current);
                     Lane lane;
                     // Moving forward the crossing is at the previous lane's cut, moving back at
                     // the current lane's cut; in both cases it is the lower-indexed lane.
                     if (laneDelta > 0) {
                        lane = previous.lane;
                     } else {
                        lane = current.lane;
                     }

                     current.laneY = this.interpolateY(to, from, lane);
                     lane.points.add(current);
                  }

                  previous = current;
                  ++index;
                  if (flag == 0) {
                     continue;
                  }
               }

               cursor.next();
               if (flag != 0) {
                  return;
               }
               continue edgeLoop;
            }
         }

         return;
      }
   }

   // inserts a bend in every lane that an edge segment skips
   private void assignOwners(LayoutGraph graph, EdgePointEvent[][] edgePoints, Lane[] lanes) {
      // The loop below keeps every step between consecutive points to at most one lane. Example: a
      // segment from lane 0 to lane 3 gets crossings at the cuts of lanes 0 and 1, owned by lanes
      // 1 and 2, leaving a final step from lane 2 to 3.
      int flag = LayoutGraph.flowFlag;
      EdgeCursor cursor = graph.edges();

      edgeLoop:
      while(true) {
         int difference = cursor.ok() ? 1 : 0;
         while(difference != 0) {
            Edge edge = cursor.edge();
            EdgePointEvent[] points = edgePoints[edge.index()];
            EdgePointEvent previous = points[0];
            int index = 1;

            while(true) {
               if (index < points.length) {
                  EdgePointEvent current = points[index];
                  difference = current.lane.index - previous.lane.index;
                  if (flag != 0) {
                     break;
                  }

                  int remaining = difference;
                  while(remaining > 1 || remaining < -1) {
                     if (remaining > 0) {
                        // The points array is copied into a list, extended and written back, so
                        // edgePoints always holds the current array.
                        List list = new ArrayList<>(Arrays.asList(points));
                        Lane nextLane = lanes[previous.lane.index + 1];
                        Position from = EdgePointEvent.getPoint(previous);
                        Lane fromLane = previous.lane;
                        // The crossing is taken on the straight line to current, so later
                        // crossings on the same segment keep the same line.
                        double y = this.interpolateY(EdgePointEvent.getPoint(current), from, fromLane);
                        Position crossing = new Position(fromLane.position, y);
                        EdgePointEvent inserted = previous = new EdgePointEvent(edge, crossing, index, (byte)1);
                        inserted.lane = nextLane;
                        list.add(index, inserted);
                        ItemList bends = graph.getBendPoints(edge);
                        // The bend list has no source entry, so slot index in points is bend index
                        // - 1.
                        bends.add(index - 1, crossing);
                        graph.setBendPoints(edge, bends);

                        // Points after the insertion are renumbered so their stored index follows
                        // their new slot.
                        for(int renumber = index + 1; renumber < list.size(); ++renumber) {
                           EdgePointEvent.setIndex((EdgePointEvent)list.get(renumber), renumber);
                        }

                        points = (EdgePointEvent[])list.toArray(new EdgePointEvent[list.size()]);
                        edgePoints[edge.index()] = points;
                        ++index;
                        --remaining;
                     } else {
                        List list = new ArrayList<>(Arrays.asList(points));
                        // Moving back, the crossing lies on the cut at the right end of the lower
                        // lane and belongs to that lane.
                        Lane previousLane = lanes[previous.lane.index - 1];
                        Position from = EdgePointEvent.getPoint(previous);
                        double y = this.interpolateY(EdgePointEvent.getPoint(current), from, previousLane);
                        Position crossing = new Position(previousLane.position, y);
                        EdgePointEvent inserted = previous = new EdgePointEvent(edge, crossing, index, (byte)1);
                        inserted.lane = previousLane;
                        list.add(index, inserted);
                        ItemList bends = graph.getBendPoints(edge);
                        bends.add(index - 1, crossing);
                        graph.setBendPoints(edge, bends);

                        for(int renumber = index + 1; renumber < list.size(); ++renumber) {
                           EdgePointEvent.setIndex((EdgePointEvent)list.get(renumber), renumber);
                        }

                        points = (EdgePointEvent[])list.toArray(new EdgePointEvent[list.size()]);
                        edgePoints[edge.index()] = points;
                        ++index;
                        ++remaining;
                     }
                  }

                  // index now points at current, which becomes previous for the next step.
                  previous = points[index];
                  ++index;
                  continue;
               }

               cursor.next();
               if (flag != 0) {
                  return;
               }
               continue edgeLoop;
            }
         }

         return;
      }
   }

   /**
    * Every edge's source event takes the lane of its source node and its target event the lane of
    * its target node, using nodeLanes from buildLanes.
    */
   private void assignEndpointOwners(LayoutGraph graph, Lane[] nodeLanes, EdgePointEvent[][] edgePoints) {
      int flag = LayoutGraph.flowFlag;
      NodeCursor cursor = graph.nodes();

      while(cursor.ok()) {
         Node node = cursor.node();
         Lane lane = nodeLanes[node.index()];
         Edge edge = node.firstInEdge();

         while(true) {
            if (edge != null) {
               EdgePointEvent[] points = edgePoints[edge.index()];
               points[points.length - 1].lane = lane;
               edge = edge.nextInEdge();
               if (flag != 0) {
                  break;
               }
               continue;
            }

            edge = node.firstOutEdge();
            break;
         }

         while(true) {
            if (edge != null) {
               edgePoints[edge.index()][0].lane = lane;
               edge = edge.nextOutEdge();
               if (flag != 0) {
                  break;
               }
               continue;
            }

            cursor.next();
            break;
         }

         if (flag != 0) {
            return;
         }
      }
   }

   // sweeps over the events and starts a new lane at a gap once the current lane reaches the given length
   private Lane[] buildLanes(ItemList events, EdgePointEvent[][] edgePoints, Lane[] nodeLanes, double maxLength) {
      int flag = LayoutGraph.flowFlag;
      // Returns the lanes in sweep order; active and crossing are handed to each event's process,
      // and the crossing list is copied at each cut so the closed lane keeps its own.
      ArrayList lanes = new ArrayList<>();
      ItemList active = new ItemList();
      ItemList crossing = new ItemList();
      double lastPosition = -1.7976931348623157E308D;
      double laneStart = ((SweepEvent)events.first()).position;
      double previousGap = 0.0D;
      // Position starts at Double.MAX_VALUE and is set to the cut x when the lane closes, or to
      // the last event position for the final lane.
      Lane lane = new Lane(Double.MAX_VALUE);
      lanes.add(lane);
      double extent = laneStart;
      ListCell cell = events.firstCell();

      while(true) {
         if (cell != null) {
            SweepEvent event = (SweepEvent)cell.getInfo();
            if (flag != 0) {
               break;
            }

            handled: {
               // A cut is considered only where the event starts beyond every end seen so far,
               // that is in a gap no node spans.
               if (lastPosition < event.position && event.position > extent) {
                  int trackCount = countDefined(crossing);
                  // Example: 3 crossing tracks, lineGap 5 and spacing 10 give a gap of 20; with no
                  // crossings it is 0.
                  double gap = trackCount > 0 ? trackCount * this.lineGap - this.lineGap + this.spacing : 0.0D;
                  // Room left for nodes after both channels. Example: maxLength 500, previous gap
                  // 20 and gap 20 give 460; any length is raised to at least 100.
                  double length = Math.max(maxLength - previousGap - gap, 100.0D);

                  // Closes lanes at fixed steps while the event lies past the lane end. Example:
                  // length 500 from 0 and an event at 620 close a lane at 500.
                  while(event.position >= laneStart + length) {
                     ItemList finished = crossing;
                     crossing = new ItemList(crossing);
                     lastPosition = Math.max(lastPosition, laneStart + length);
                     previousGap = gap;
                     laneStart = lastPosition;
                     length = Math.max(Math.max(maxLength - previousGap - gap, 100.0D), laneStart - event.getEnd() + 1.0D);
                     lane.crossings = finished;
                     lane.position = lastPosition;
                     lane = this.appendLane(lane, lanes, crossing, lastPosition);
                     if (flag != 0) {
                        break handled;
                     }
                  }

                  // A node that starts after the lane start but would run past the lane end makes
                  // the cut fall right at its start.
                  if (event.position > laneStart && event.getEnd() > laneStart + length) {
                     ItemList finished = crossing;
                     crossing = new ItemList(crossing);
                     double start = event.position;
                     previousGap = gap;
                     laneStart = start;
                     // A lane whose bounds still have negative height has nothing in it, so no new
                     // lane is opened for it.
                     if (lane.bounds.height >= 0.0D) {
                        length = Math.max(Math.max(maxLength - previousGap - gap, 100.0D), laneStart - event.getEnd() + 1.0D);
                        lane.crossings = finished;
                        lane.position = start;
                        lane = this.appendLane(lane, lanes, crossing, start);
                     }
                  }
               }

               // extent tracks the farthest end seen, which the gap test above compares against.
               extent = Math.max(extent, event.getEnd());
               lastPosition = event.position;
               event.process(active, crossing, lane, edgePoints, nodeLanes);
               cell = cell.next();
            }

            if (flag == 0) {
               continue;
            }
         }

         lane.position = lastPosition;
         break;
      }

      return (Lane[])lanes.toArray(new Lane[lanes.size()]);
   }

   // counts the distinct lane y values of the given points
   private static int countDefined(ItemList points) {
      int flag = LayoutGraph.flowFlag;
      // Null counts as no tracks.
      if (points == null) {
         return 0;
      }

      ItemList sorted = new ItemList(points);
      sorted.sort(new LaneYComparator());
      double last = -1.7976931348623157E308D;
      int count = 0;
      ListCell cell = sorted.firstCell();

      while(cell != null) {
         EdgePointEvent point = (EdgePointEvent)cell.getInfo();
         double y = point.laneY;
         // Example: laneY 20, 20, 35 give 2; each point whose laneY is exactly -Double.MAX_VALUE
         // counts on its own.
         int comparison = y > -1.7976931348623157E308D ? 1 : (y == -1.7976931348623157E308D ? 0 : -1);
         if (flag != 0) {
            return comparison;
         }

         if (comparison == 0) {
            ++count;
         } else if (point.laneY > last) {
            last = point.laneY;
            ++count;
         }

         cell = cell.next();
         if (flag != 0) {
            break;
         }
      }

      return count;
   }

   /**
    * Opens the next lane and, if edges cross the cut, sets each crossing point's laneY at the
    * finished lane's position and gives both lanes a strip of bounds covering those heights.
    */
   private Lane appendLane(Lane lane, ArrayList lanes, ItemList crossing, double start) {
      int flag = LayoutGraph.flowFlag;
      Lane finished = lane;
      Lane next = new Lane(Double.MAX_VALUE);
      // The index is the lane's slot in the list, which computeLanes and the routing use to find
      // neighbours.
      next.index = lanes.size();
      lanes.add(next);
      if (crossing.size() > 0) {
         double minY = Double.MAX_VALUE;
         double maxY = -1.7976931348623157E308D;
         ListCell cell = crossing.firstCell();

         while(cell != null) {
            EdgePointEvent point = (EdgePointEvent)cell.getInfo();
            Edge edge = EdgePointEvent.getEdge(point);
            ItemList path = ((LayoutGraph)edge.getGraph()).getPath(edge);
            Position position = EdgePointEvent.getPoint(point);
            if (flag != 0) {
               return next;
            }

            Object following;
            // A source point leads to path slot 1; another point with index i leads to slot i + 1.
            if (EdgePointEvent.getType(point) == 0) {
               following = path.get(1);
            } else {
               following = path.get(EdgePointEvent.getIndex(point) + 1);
            }

            double y = this.interpolateY(position, (Position)following, finished);
            point.laneY = y;
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
            cell = cell.next();
            if (flag != 0) {
               break;
            }
         }

         Rectangle2D.Double bounds = finished.bounds;
         RectangleUtil.union(bounds, new Rectangle2D.Double(finished.position, minY, 1.0D, maxY - minY), bounds);
         // The new lane starts with the strip at the cut, so its height is non-negative and
         // buildLanes treats it as used.
         next.bounds.setFrame(start, minY, 1.0D, maxY - minY);
         return next;
      }

      return next;
   }

   /**
    * Returns the y where the line through other and point meets x = lane.position.
    */
   private double interpolateY(Position point, Position other, Lane lane) {
      if (point.x == other.x) {
         // A vertical segment has no single crossing, so the midpoint of its ends is used, which
         // also avoids dividing by zero.
         double middle = (other.y + point.y) * 0.5D;
         if (LayoutGraph.flowFlag == 0) {
            return middle;
         }
      }

      // Example: other (0,10), point (100,50) and position 25 give 10 + 40 * 25 / 100 = 20.
      return other.y + (point.y - other.y) * (lane.position - other.x) / (point.x - other.x);
   }

   /**
    * Appends the orthogonal detour for each cut between source and target lanes, in the direction
    * of travel; nothing is added when the lanes match.
    */
   private void addBendPoints(Lane target, Lane source, Lane[] lanes, Position from, Position to, ItemList route, int track, int[] trackCounts) {
      int flag = LayoutGraph.flowFlag;
      int delta = target.index - source.index;
      if (delta != 0) {
         // Higher tracks sit closer to the lane. Example: 3 tracks, lineGap 5 give trackOffset 10,
         // so tracks 0, 1 and 2 run 10, 5 and 0 beyond right edge plus spacing.
         double trackShift = track * this.lineGap;
         if (delta > 0) {
            for(int index = source.index; index < target.index; ++index) {
               Lane lane = lanes[index];
               double trackOffset = trackCounts[index] * this.lineGap - this.lineGap;
               double y = this.interpolateY(from, to, lane);
               Lane next = lanes[index + 1];
               Rectangle2D.Double bounds = lane.bounds;
               pointsAdded: {
                  if (this.mirrored) {
                     // Toward an odd target with mirroring: out at the cut, right past both lanes,
                     // then to the reflected height and reflected cut in the next lane, four
                     // points.
                     if ((target.index & 1) == 1) {
                        route.add(new Position(lane.position + lane.offsetX, y + lane.offsetY));
                        double right = Math.max(lane.bounds.getMaxX() + lane.offsetX + this.spacing, next.bounds.getMaxX() + next.offsetX + this.spacing);
                        route.add(new Position(right + trackOffset - trackShift, y + lane.offsetY));
                        double mirroredY = next.offsetY + next.bounds.y + (next.bounds.y + next.bounds.height - y);
                        route.add(new Position(right + trackOffset - trackShift, mirroredY));
                        route.add(new Position(next.offsetX + next.bounds.x + (next.bounds.getMaxX() - lane.position), mirroredY));
                        if (flag == 0) {
                           break pointsAdded;
                        }
                     }

                     // Otherwise the current lane is the reflected one: start at its reflected
                     // cut, pass both lanes on the left, then enter the next lane at the plain
                     // cut.
                     double mirroredY = bounds.y + lane.offsetY + (bounds.y + bounds.height - y);
                     route.add(new Position(lane.bounds.x + lane.offsetX + (bounds.getMaxX() - lane.position), mirroredY));
                     double left = Math.min(lane.bounds.x + lane.offsetX - this.spacing, next.bounds.x + next.offsetX - this.spacing);
                     route.add(new Position(left - trackShift, mirroredY));
                     double shiftedY = y + next.offsetY;
                     route.add(new Position(left - trackShift, shiftedY));
                     route.add(new Position(lane.position + next.offsetX, shiftedY));
                     if (flag == 0) {
                        break pointsAdded;
                     }
                  }

                  // Without mirroring: right of the lane, down below it, left to the next lane's
                  // left edge, up to the crossing height and into the cut, six points.
                  route.add(new Position(lane.position + lane.offsetX, y + lane.offsetY));
                  double right = bounds.getMaxX() + lane.offsetX + this.spacing;
                  route.add(new Position(right + trackOffset - trackShift, y + lane.offsetY));
                  // The channel line below the lane is spaced per track the same way as the
                  // vertical one beside it.
                  double below = lane.offsetY + bounds.getMaxY() + this.spacing + trackOffset - trackShift;
                  route.add(new Position(right + trackOffset - trackShift, below));
                  route.add(new Position(next.bounds.x + next.offsetX - this.spacing - trackShift, below));
                  route.add(new Position(next.bounds.x + next.offsetX - this.spacing - trackShift, y + next.offsetY));
                  route.add(new Position(lane.position + next.offsetX, y + next.offsetY));
               }

               if (flag != 0) {
                  break;
               }
            }
         } else {
            // Moving back, each step crosses the cut at the right end of the lower lane, so that
            // lane supplies the crossing height and the track count.
            for(int index = source.index; index > target.index; --index) {
               Lane lane = lanes[index];
               Lane previous = lanes[index - 1];
               double trackOffset = trackCounts[index - 1] * this.lineGap - this.lineGap;
               double y = this.interpolateY(to, from, previous);
               pointsAdded: {
                  if (this.mirrored) {
                     Rectangle2D.Double bounds = previous.bounds;
                     // Back toward an odd target with mirroring: pass both lanes on the left, then
                     // end at the reflected cut in the lower lane.
                     if ((target.index & 1) == 1) {
                        double mirroredY = bounds.y + previous.offsetY + (bounds.y + bounds.height - y);
                        route.add(new Position(previous.position + lane.offsetX, y + lane.offsetY));
                        double left = Math.min(previous.bounds.x + previous.offsetX, lane.bounds.x + lane.offsetX);
                        route.add(new Position(left - this.spacing - trackShift, y + lane.offsetY));
                        route.add(new Position(left - this.spacing - trackShift, mirroredY));
                        route.add(new Position(previous.offsetX + previous.bounds.x + (previous.bounds.getMaxX() - previous.position), mirroredY));
                        if (flag == 0) {
                           break pointsAdded;
                        }
                     }

                     double shiftedY = y + previous.offsetY;
                     double mirroredY = lane.offsetY + lane.bounds.y + (lane.bounds.y + lane.bounds.height - y);
                     double right = Math.max(lane.bounds.getMaxX() + lane.offsetX, previous.bounds.getMaxX() + previous.offsetX);
                     route.add(new Position(lane.offsetX + lane.position + lane.bounds.getMaxX() - lane.position, mirroredY));
                     route.add(new Position(right + this.spacing + trackOffset - trackShift, mirroredY));
                     route.add(new Position(right + this.spacing + trackOffset - trackShift, shiftedY));
                     route.add(new Position(previous.position + previous.offsetX, shiftedY));
                     if (flag == 0) {
                        break pointsAdded;
                     }
                  }

                  // Without mirroring the route leaves on the left, goes below the lower lane,
                  // rises on its right side and enters at its cut.
                  route.add(new Position(previous.position + lane.offsetX, y + lane.offsetY));
                  route.add(new Position(lane.bounds.x + lane.offsetX - this.spacing - trackShift, y + lane.offsetY));
                  double below = previous.offsetY + previous.bounds.getMaxY() + this.spacing + trackOffset - trackShift;
                  route.add(new Position(lane.bounds.x + lane.offsetX - this.spacing - trackShift, below));
                  route.add(new Position(previous.bounds.getMaxX() + previous.offsetX + this.spacing + trackOffset - trackShift, below));
                  route.add(new Position(previous.bounds.getMaxX() + previous.offsetX + this.spacing + trackOffset - trackShift, y + previous.offsetY));
                  route.add(new Position(previous.position + previous.offsetX, y + previous.offsetY));
               }

               if (flag != 0) {
                  break;
               }
            }
         }
      }
   }
}
