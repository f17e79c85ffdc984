/*
 * Walks outward from a widget through the anchors in the a sets of its own LEFT and RIGHT anchors
 * (applyHorizontalAnchors) or TOP, BOTTOM and BASELINE anchors (applyVerticalAnchors), giving each
 * anchor's widget, called dependent, a begin and end. Those values come from the source anchor's
 * d(), margins from e(), the dependent's r() or l() and its bias, and then the walk recurses into
 * that dependent. A dependent bound through one side gets a fixed offset, one bound on both sides
 * goes through centerHorizontally or centerVertically, and a qualifying MATCH_CONSTRAINT dependent
 * goes through matchConstrainedHorizontal or matchConstrainedVertical, which clamp a size first.
 * Before being read, a widget with A() true that passes isResolved is handed to
 * ConstraintWidgetContainer.W with a new Measure.
 */
package unnamed;

import java.util.HashSet;

public abstract class WidgetSolver {

   public static final Measure sCache = new Measure();

   public static volatile SolverHolder sSolver;

   /**
    * Each axis counts as resolved when its behaviour is FIXED or WRAP_CONTENT, when B() (or C())
    * is true, or, for MATCH_CONSTRAINT, when r (or s) is 0 with Y at 0 and u(axis) true, or when r
    * (or s) is 1 and v(axis, r() or l()) is true. The widget passes when both axes do, or when Y
    * is positive and either one does; for example, horizontal FIXED with vertical MATCH_CONSTRAINT
    * and Y of 1.5 gives true.
    */
   public static boolean isResolved(ConstraintWidget widget) {
      DimensionBehaviour horizontalBehavior = widget.U[0];
      DimensionBehaviour verticalBehavior = widget.U[1];
      ConstraintWidgetContainer parent = widget.V != null ? (ConstraintWidgetContainer) widget.V : null;
      boolean parentHorizontalFixed = parent != null
            && parent.U[0] == DimensionBehaviour.FIXED;
      boolean parentVerticalFixed = parent != null
            && parent.U[1] == DimensionBehaviour.FIXED;
      boolean horizontalResolved = (
            horizontalBehavior == DimensionBehaviour.FIXED
                  || widget.B()
                  || horizontalBehavior == DimensionBehaviour.WRAP_CONTENT
                  || horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT && widget.r == 0 && widget.Y == 0.0f && widget.u(0)
                  || horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT && widget.r == 1 && widget.v(0, widget.r())
      );
      boolean verticalResolved = (
            verticalBehavior == DimensionBehaviour.FIXED
                  || widget.C()
                  || verticalBehavior == DimensionBehaviour.WRAP_CONTENT
                  || verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT && widget.s == 0 && widget.Y == 0.0f && widget.u(1)
                  || verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT && widget.s == 1 && widget.v(1, widget.l())
      );
      return widget.Y > 0.0f && (horizontalResolved || verticalResolved)
            || horizontalResolved && verticalResolved;
   }

   /**
    * True for the same reference, including both null; otherwise a null a gives false without
    * calling equals, and any other a decides through a.equals(b).
    */
   public static boolean objectsEqual(Object a, Object b) {
      return a == b || a != null && a.equals(b);
   }

   public static void applyHorizontalAnchors(int level,
                                             ConstraintWidget widget,
                                             Measurer solver,
                                             boolean enforceOrientation) {
      // m is set only at the end of a finished pass, so later calls on that widget return here,
      // while during its own pass the flag is still false.
      if (widget.m) {
         return;
      }
       // Containers are excluded here, so W is only called for plain widgets; the call comes
       // before left and right are read from d().
       if (!(widget instanceof ConstraintWidgetContainer) && widget.A() && isResolved(widget)) {
         ConstraintWidgetContainer.W(widget, solver, new Measure());
      }

      ConstraintAnchor leftAnchor = widget.j(Type.LEFT);
      ConstraintAnchor rightAnchor = widget.j(Type.RIGHT);
      // These two d() values are the origins for every dependent in the two loops below.
      int left = leftAnchor.d();
      int right = rightAnchor.d();

      // The loop runs only when the set in leftAnchor.a is non-null and leftAnchor.c is true.
      if (leftAnchor.a != null && leftAnchor.c) {
         for (ConstraintAnchor anchor : (HashSet<ConstraintAnchor>) leftAnchor.a) {
            ConstraintWidget dependent = anchor.d;
            int dependentLevel = level + 1;
            boolean dependentResolved = isResolved(dependent);
            ConstraintAnchor dependentLeft = dependent.J;
            ConstraintAnchor dependentRight = dependent.L;
             if (dependent.A() && dependentResolved) {
               ConstraintWidgetContainer.W(dependent, solver, new Measure());
            }
            // True when the dependent hangs on this anchor by one side and its opposite anchor has
            // a non-null f whose c is true, the condition for centering or match-constraint
            // placement.
            boolean anchorChainHorizontal = anchor == dependentLeft
                  && dependentRight.f != null
                  && dependentRight.f.c
                  || anchor == dependentRight
                  && dependentLeft.f != null
                  && dependentLeft.f.c;
            // Dependents that are not MATCH_CONSTRAINT horizontally, or are but pass isResolved,
            // are placed in this branch, and then only when A() is false.
            if (dependent.U[0] != DimensionBehaviour.MATCH_CONSTRAINT || dependentResolved) {
               if (!dependent.A()) {
                  // Bound by its left only: begin = left + margin and end = begin + r(); for
                  // example, left 100, margin 8 and r() 50 give K(108, 158).
                  if (anchor == dependentLeft && dependentRight.f == null) {
                     int margin = dependentLeft.e();
                     int begin = margin + left;
                     int end = begin + dependent.r();
                     dependent.K(begin, end);
                     applyHorizontalAnchors(dependentLevel, dependent, solver, enforceOrientation);
                  } else if (anchor == dependentRight && dependentLeft.f == null) {
                     int margin = dependentRight.e();
                     int begin = left - margin;
                     int end = begin - dependent.r();
                     dependent.K(end, begin);
                     applyHorizontalAnchors(dependentLevel, dependent, solver, enforceOrientation);
                  } else if (anchorChainHorizontal && !dependent.y()) {
                     centerHorizontally(dependentLevel, dependent, solver, enforceOrientation);
                  }
               }
            } else if (dependent.U[0] == DimensionBehaviour.MATCH_CONSTRAINT
                  && dependent.v >= 0
                  && dependent.u >= 0
                  && (dependent.i0 == 8 || dependent.r == 0 && dependent.Y == 0.0f)
                  && !dependent.y()
                  && !dependent.G
                  && anchorChainHorizontal
                  && !dependent.y()) {
               // widget, not dependent, is passed as parent, and matchConstrainedHorizontal reads
               // it only when the dependent's r is 2.
               matchConstrainedHorizontal(dependentLevel, widget, solver, dependent, enforceOrientation);
            }
         }
      }

      // A Guideline returns here, so the dependents on its right anchor are not walked and m is
      // not set for it.
      if (widget instanceof Guideline) {
         return;
      }

      // Same placement as the left loop, with right as the origin; for example, right 300, margin
      // 10 and r() 40 for a dependent bound by its left give K(310, 350).
      if (rightAnchor.a != null && rightAnchor.c) {
         for (ConstraintAnchor anchor : (HashSet<ConstraintAnchor>) rightAnchor.a) {
            ConstraintWidget dependent = anchor.d;
            int dependentLevel = level + 1;
            boolean dependentResolved = isResolved(dependent);
            ConstraintAnchor dependentLeft = dependent.J;
            ConstraintAnchor dependentRight = dependent.L;
             if (dependent.A() && dependentResolved) {
               ConstraintWidgetContainer.W(dependent, solver, new Measure());
            }
            boolean anchorChainHorizontal = anchor == dependentLeft
                  && dependentRight.f != null
                  && dependentRight.f.c
                  || anchor == dependentRight
                  && dependentLeft.f != null
                  && dependentLeft.f.c;
            if (dependent.U[0] != DimensionBehaviour.MATCH_CONSTRAINT || dependentResolved) {
               if (!dependent.A()) {
                  if (anchor == dependentLeft && dependentRight.f == null) {
                     int margin = dependentLeft.e();
                     int begin = margin + right;
                     int end = begin + dependent.r();
                     dependent.K(begin, end);
                     applyHorizontalAnchors(dependentLevel, dependent, solver, enforceOrientation);
                  } else if (anchor == dependentRight && dependentLeft.f == null) {
                     int margin = dependentRight.e();
                     int begin = right - margin;
                     int end = begin - dependent.r();
                     dependent.K(end, begin);
                     applyHorizontalAnchors(dependentLevel, dependent, solver, enforceOrientation);
                  } else if (anchorChainHorizontal && !dependent.y()) {
                     centerHorizontally(dependentLevel, dependent, solver, enforceOrientation);
                  }
               }
            } else if (dependent.U[0] == DimensionBehaviour.MATCH_CONSTRAINT
                  && dependent.v >= 0
                  && dependent.u >= 0
                  && (dependent.i0 == 8 || dependent.r == 0 && dependent.Y == 0.0f)
                  && !dependent.y()
                  && !dependent.G
                  && anchorChainHorizontal
                  && !dependent.y()) {
               matchConstrainedHorizontal(dependentLevel, widget, solver, dependent, enforceOrientation);
            }
         }
      }
      // Set only after both loops have finished, so the check on entry applies to calls made from
      // this point on.
      widget.m = true;
   }

   /**
    * Places a widget bound on both sides between the d() values of its left and right targets,
    * inset by margins, and splits the leftover space by bias f0. For example, targets 0 and 200,
    * margins 10 each, r() 50 and bias 0.3 give begin 10, end 190, remaining 130, offset
    * (int)(39.5) = 39, so K(49, 99).
    */
   public static void centerHorizontally(int depth, ConstraintWidget widget, Measurer solver, boolean enforceOrientation) {
      float bias = widget.f0;
      ConstraintAnchor leftAnchor = widget.J;
      int left = leftAnchor.f.d();
      ConstraintAnchor rightAnchor = widget.L;
      int right = rightAnchor.f.d();
      int leftMargin = leftAnchor.e() + left;
      int rightMargin = right - rightAnchor.e();
      int begin;
      int end;
      // When both targets share one value, the margins are dropped and bias is forced to 0.5; for
      // example, both at 100 with r() 40 give remaining -40, offset -20 and K(80, 120).
      if (left == right) {
         begin = left;
         end = right;
         bias = 0.5f;
      } else {
         begin = leftMargin;
         end = rightMargin;
      }

      int remainingSpace = end - begin;
      int width = widget.r();
      remainingSpace -= width;
      // If the margins push begin past end, the span is mirrored: remaining becomes begin - end -
      // width, the offset moves toward smaller values and end = begin - width.
      boolean reversed = begin > end;
      if (reversed) {
         remainingSpace = begin - end - width;
      }

      // Positive space rounds half up by adding 0.5; zero or negative space truncates toward zero,
      // so an oversized widget overflows each side by its bias share of the shortfall.
      if (remainingSpace > 0) {
         int biasedOffset = (int) ((remainingSpace * bias) + 0.5f);
         begin += reversed ? -biasedOffset : biasedOffset;
      } else {
         int biasedOffset = (int) (remainingSpace * bias);
         begin += reversed ? -biasedOffset : biasedOffset;
      }

      if (reversed) {
         end = begin - width;
      } else {
         end = begin + width;
      }

      // The position is stored before recursing, so this widget's own dependents see its new
      // anchor values.
      widget.K(begin, end);
      applyHorizontalAnchors(depth + 1, widget, solver, enforceOrientation);
   }

   /**
    * Sizes a MATCH_CONSTRAINT widget within the span from its left target's d() plus margin to its
    * right target's d() minus margin, then places it by bias; nothing happens when right < left.
    */
   public static void matchConstrainedHorizontal(int depth,
                                                 ConstraintWidget parent,
                                                 Measurer solver,
                                                 ConstraintWidget widget,
                                                 boolean enforceOrientation) {
      float bias = widget.f0;
      ConstraintAnchor leftAnchor = widget.J;
      int left = leftAnchor.f.d();
      left += leftAnchor.e();
      ConstraintAnchor rightAnchor = widget.L;
      int right = rightAnchor.f.d();
      right -= rightAnchor.e();
      if (right >= left) {
         int current;
         int width = widget.r();
         if (widget.i0 != 8) {
            // With r of 2, the size is f0 * 0.5 times r() of parent when parent is a container,
            // otherwise of parent.V; for example, f0 0.5 and 400 give 100, and f0 also serves as
            // the bias below.
            if (widget.r == 2) {
               current = (int) (widget.f0 * 0.5f * (
                     parent instanceof ConstraintWidgetContainer ? parent.r() :
                           parent.V.r()
               ));
            } else {
               // With r of 0 the widget fills the whole span; any other r except 2 keeps r().
               if (widget.r == 0) {
                  current = right - left;
               } else {
                  current = width;
               }
            }
            // The size is raised to at least u and, only when v is positive, cut to at most v; for
            // example, a span of 300 with u 50 and v 200 gives 200.
            current = Math.max(widget.u, current);
            if (widget.v > 0) {
               current = Math.min(widget.v, current);
            }
         } else {
            // When i0 is 8, r() is kept and the clamp is skipped.
            current = width;
         }
         // For example, left 10, right 310, current 200 and bias 0.5 give begin 10 + (int)(50.5) =
         // 60 and end 260.
         int begin = left + (int) ((right - left - current) * bias + 0.5f);
         int end = begin + current;
         widget.K(begin, end);
         applyHorizontalAnchors(depth + 1, widget, solver, enforceOrientation);
      }
   }

   /**
    * The vertical twin of centerHorizontally, using g0, anchors K and M, l() and L(begin, end),
    * then recursing through applyVerticalAnchors, which takes no enforceOrientation.
    */
   public static void centerVertically(int depth, ConstraintWidget widget, Measurer solver) {
      float bias = widget.g0;
      ConstraintAnchor topAnchor = widget.K;
      int top = topAnchor.f.d();
      ConstraintAnchor bottomAnchor = widget.M;
      int bottom = bottomAnchor.f.d();
      int topMargin = topAnchor.e() + top;
      int bottomMargin = bottom - bottomAnchor.e();
      int begin;
      int end;
      if (top == bottom) {
         begin = top;
         bias = 0.5f;
         end = bottom;
      } else {
         begin = topMargin;
         end = bottomMargin;
      }

      int remainingSpace = end - begin;
      int height = widget.l();
      remainingSpace -= height;
      boolean reversed = begin > end;
      if (reversed) {
         remainingSpace = begin - end - height;
      }

      // The offset is worked out once and then added or subtracted, which gives the same result as
      // the horizontal form; for example, span 100 to 300 with l() 40 and bias 0.25 gives offset
      // 40 and L(140, 180).
      int biasedOffset;
      if (remainingSpace > 0) {
         biasedOffset = (int) ((remainingSpace * bias) + 0.5f);
      } else {
         biasedOffset = (int) (remainingSpace * bias);
      }

      if (reversed) {
         begin -= biasedOffset;
         end = begin - height;
      } else {
         begin += biasedOffset;
         end = begin + height;
      }
      widget.L(begin, end);
      applyVerticalAnchors(depth + 1, widget, solver);
   }

   /**
    * Mirrors matchConstrainedHorizontal with s, x, y, l() and bias g0, clamping to at least x and,
    * when y is positive, at most y.
    */
   public static void matchConstrainedVertical(int depth, ConstraintWidget parent, Measurer solver, ConstraintWidget widget) {
      float bias = widget.g0;
      ConstraintAnchor topAnchor = widget.K;
      int top = topAnchor.f.d();
      top += topAnchor.e();
      ConstraintAnchor bottomAnchor = widget.M;
      int bottom = bottomAnchor.f.d();
      bottom -= bottomAnchor.e();
      if (bottom >= top) {
         int current;
         int height = widget.l();
         if (widget.i0 != 8) {
            if (widget.s == 2) {
               current = (int) (bias * 0.5f * (
                     parent instanceof ConstraintWidgetContainer ? parent.l() :
                           parent.V.l()
               ));
            } else {
               if (widget.s == 0) {
                  current = bottom - top;
               } else {
                  current = height;
               }
            }
            current = Math.max(widget.x, current);
            if (widget.y > 0) {
               current = Math.min(widget.y, current);
            }
         } else {
            current = height;
         }
         int begin = top + (int) ((bottom - top - current) * bias + 0.5f);
         int end = begin + current;
         widget.L(begin, end);
         applyVerticalAnchors(depth + 1, widget, solver);
      }
   }

   /**
    * Walks the dependents of the top anchor, then, unless the widget is a Guideline, those of the
    * bottom and baseline anchors, and finally sets n; n is checked on entry the way m is.
    */
   public static void applyVerticalAnchors(int level,
                                           ConstraintWidget widget,
                                           Measurer solver) {
      if (widget.n) {
         return;
      }
      if (!(widget instanceof ConstraintWidgetContainer) && widget.A() && isResolved(widget)) {
         ConstraintWidgetContainer.W(widget, solver, new Measure());
      }

      ConstraintAnchor topAnchor = widget.j(Type.TOP);
      ConstraintAnchor bottomAnchor = widget.j(Type.BOTTOM);
      int top = topAnchor.d();
      int bottom = bottomAnchor.d();
      if (topAnchor.a != null && topAnchor.c) {

         for (ConstraintAnchor anchor : (HashSet<ConstraintAnchor>) topAnchor.a) {
            ConstraintWidget dependent = anchor.d;
            int dependentLevel = level + 1;
            boolean dependentResolved = isResolved(dependent);
            ConstraintAnchor dependentTop = dependent.K;
            ConstraintAnchor dependentBottom = dependent.M;
            if (dependent.A() && dependentResolved) {
               ConstraintWidgetContainer.W(dependent, solver, new Measure());
            }
            boolean anchorChainVertical = anchor == dependentTop
                  && dependentBottom.f != null
                  && dependentBottom.f.c
                  || anchor == dependentBottom
                  && dependentTop.f != null
                  && dependentTop.f.c;
            if (dependent.U[1] != DimensionBehaviour.MATCH_CONSTRAINT || dependentResolved) {
               if (!dependent.A()) {
                  // Bound by its top only: for example, top 50, margin 4 and l() 30 give L(54,
                  // 84); bound by its bottom only, the same numbers give L(16, 46).
                  if (anchor == dependentTop && dependentBottom.f == null) {
                     int margin = dependentTop.e();
                     int begin = margin + top;
                     int end = begin + dependent.l();
                     dependent.L(begin, end);
                     applyVerticalAnchors(dependentLevel, dependent, solver);
                  } else if (anchor == dependentBottom && dependentTop.f == null) {
                     int margin = dependentBottom.e();
                     int begin = top - margin;
                     int end = begin - dependent.l();
                     dependent.L(end, begin);
                     applyVerticalAnchors(dependentLevel, dependent, solver);
                  } else if (anchorChainVertical && !dependent.z()) {
                     centerVertically(dependentLevel, dependent, solver);
                  }
               }
            } else if (dependent.U[1] == DimensionBehaviour.MATCH_CONSTRAINT
                  && dependent.y >= 0
                  && dependent.x >= 0
                  && (dependent.i0 == 8 || dependent.s == 0 && dependent.Y == 0.0f)
                  && !dependent.z()
                  && !dependent.G
                  && anchorChainVertical
                  && !dependent.z()) {
               matchConstrainedVertical(dependentLevel, widget, solver, dependent);
            }
         }
      }

      // A Guideline returns before its bottom and baseline dependents are walked and before n is
      // set.
      if (widget instanceof Guideline) {
         return;
      }

      ConstraintAnchor targetAnchor;
      if (bottomAnchor.a != null && bottomAnchor.c) {
         for (ConstraintAnchor anchor : (HashSet<ConstraintAnchor>) bottomAnchor.a) {
            ConstraintWidget dependent = anchor.d;
            int dependentLevel = level + 1;
            boolean dependentResolved = isResolved(dependent);
            ConstraintAnchor dependentTop = dependent.K;
            ConstraintAnchor dependentBottom = dependent.M;
            if (dependent.A() && dependentResolved) {
               ConstraintWidgetContainer.W(dependent, solver, new Measure());
            }
            boolean anchorChainVertical = anchor == dependentTop
                  && dependentBottom.f != null
                  && dependentBottom.f.c
                  || anchor == dependentBottom
                  && dependentTop.f != null
                  && dependentTop.f.c;
            if (dependent.U[1] != DimensionBehaviour.MATCH_CONSTRAINT || dependentResolved) {
               if (!dependent.A()) {
                  if (anchor == dependentTop && dependentBottom.f == null) {
                     int margin = dependentTop.e();
                     // Same placement as the top loop, with bottom as the origin.
                     int begin = margin + bottom;
                     int end = begin + dependent.l();
                     dependent.L(begin, end);
                     applyVerticalAnchors(dependentLevel, dependent, solver);
                  } else if (anchor == dependentBottom && dependentTop.f == null) {
                     int margin = dependentBottom.e();
                     int begin = bottom - margin;
                     int end = begin - dependent.l();
                     dependent.L(end, begin);
                     applyVerticalAnchors(dependentLevel, dependent, solver);
                  } else if (anchorChainVertical && !dependent.z()) {
                     centerVertically(dependentLevel, dependent, solver);
                  }
               }
            } else if (dependent.U[1] == DimensionBehaviour.MATCH_CONSTRAINT
                  && dependent.y >= 0
                  && dependent.x >= 0
                  && (dependent.i0 == 8 || dependent.s == 0 && dependent.Y == 0.0f)
                  && !dependent.z()
                  && !dependent.G
                  && anchorChainVertical
                  && !dependent.z()) {
               matchConstrainedVertical(dependentLevel, widget, solver, dependent);
            }
         }
      }

      // Baseline dependents are walked after top and bottom, so their begin is measured from this
      // widget's current BASELINE d() value.
      targetAnchor = widget.j(Type.BASELINE);

      if (targetAnchor.a != null && targetAnchor.c) {
         int baseline = targetAnchor.d();
         for (ConstraintAnchor anchor : (HashSet<ConstraintAnchor>) targetAnchor.a) {
            ConstraintWidget dependent = anchor.d;
            int dependentLevel = level + 1;
            boolean dependentResolved = isResolved(dependent);
            ConstraintAnchor dependentBaselineAnchor = dependent.N;
            if (dependent.A() && dependentResolved) {
               ConstraintWidgetContainer.W(dependent, solver, new Measure());
            }

            // A dependent that is MATCH_CONSTRAINT vertically and unresolved, or has A() true, is
            // skipped entirely, with no position and no recursion.
            if (dependent.U[1] == DimensionBehaviour.MATCH_CONSTRAINT && !dependentResolved || dependent.A()) {
               continue;
            }

            // Only anchors that are the dependent's own N anchor are placed, at begin = baseline +
            // margin.
            if (anchor == dependentBaselineAnchor) {
               int margin = anchor.e();
               int begin = margin + baseline;
               // When E is set, top is begin - c0 and bottom is top + X; for example, baseline
               // 120, margin 0, c0 16 and X 40 give 104 and 144, written through K.l, M.l and N.l
               // along with b0 and the l flag.
               if (dependent.E) {
                  int widgetTop = begin - dependent.c0;
                  int widgetBottom = dependent.X + widgetTop;
                  dependent.b0 = widgetTop;
                  dependent.K.l(widgetTop);
                  dependent.M.l(widgetBottom);
                  dependentBaselineAnchor.l(begin);
                  dependent.l = true;
               }
               // The recursion runs whether or not E was set.
               applyVerticalAnchors(dependentLevel, dependent, solver);
            }
         }
      }

      // Set last, after the baseline loop, so the check on entry covers only calls made after a
      // finished pass.
      widget.n = true;
   }

}
