/*
 * Builds one Path from the path-producing items that precede this one in a content list, according
 * to the operation's mode. MERGE concatenates the child paths, while ADD, SUBTRACT, INTERSECT and
 * EXCLUDE_INTERSECTIONS run an Android Path.op between the first child and the union of the rest.
 * absorbSiblings must run first to fill children; getPath then rebuilds the result on every call,
 * reusing the same scratch paths.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class PathCombiner implements PathSource, ContentAbsorber {
   /**
    * Scratch path holding the first child's geometry during applyOp.
    */
   public final Path resultPath = new Path();
   /**
    * Scratch path holding every child after the first during applyOp.
    */
   public final Path operandPath = new Path();
   /**
    * Output returned by getPath; it is reset on each call, so a caller keeping the reference sees
    * its contents change.
    */
   public final Path combinedPath = new Path();
   public final MergePathsContent operation;
   /**
    * Filled nearest-first by absorbSiblings, so index 0 is the item just before this one in the
    * content list.
    */
   public final ArrayList children = new ArrayList();

   public PathCombiner(MergePathsContent operation) {
      this.operation = operation;
   }

   // Collects every child after the first into operandPath, the first child into
   // resultPath, then combines both with the given op.
   public final void applyOp(Path.Op op) {
      Path remainder = this.operandPath;
      remainder.reset();
      Path first = this.resultPath;
      first.reset();

      int index;
      int pathIndex;
      // Runs from the last child down to index 1; with a single child the loop is skipped and
      // remainder stays empty.
      for(index = this.children.size() - 1; index >= 1; --index) {
         PathSource child = (PathSource)this.children.get(index);
         // Group paths are moved by the group's transform matrix, or by its own matrix reset to
         // identity when it has no transform; the transform is applied in place to the Path that
         // getPath returned.
         if(child instanceof PathGroup) {
            PathGroup group = (PathGroup)child;
            List paths = group.getPathList();

            for(pathIndex = paths.size() - 1; pathIndex >= 0; --pathIndex) {
               Path path = ((PathSource)paths.get(pathIndex)).getPath();
               TransformAnimator transform = group.transform;
               Matrix matrix;
               if(transform != null) {
                  matrix = transform.getMatrix();
               } else {
                  matrix = group.matrix;
                  matrix.reset();
               }

               path.transform(matrix);
               remainder.addPath(path);
            }
         } else {
            remainder.addPath(child.getPath());
         }
      }

      // Needs at least one child: on an empty list get(0) throws IndexOutOfBoundsException.
      PathSource firstChild = (PathSource)this.children.get(0);
      if(firstChild instanceof PathGroup) {
         PathGroup group = (PathGroup)firstChild;
         List paths = group.getPathList();

         for(pathIndex = 0; pathIndex < paths.size(); ++pathIndex) {
            Path path = ((PathSource)paths.get(pathIndex)).getPath();
            TransformAnimator transform = group.transform;
            Matrix matrix;
            if(transform != null) {
               matrix = transform.getMatrix();
            } else {
               matrix = group.matrix;
               matrix.reset();
            }

            path.transform(matrix);
            first.addPath(path);
         }
      } else {
         // A non-group first child is copied with set, untransformed, replacing whatever first
         // held.
         first.set(firstChild.getPath());
      }

      // Path.op(first, remainder, op) writes into combinedPath, so for SUBTRACT the
      // REVERSE_DIFFERENCE result is the union of the other children minus the first child.
      this.combinedPath.op(first, remainder, op);
   }

   @Override
   public void collectPaths(List contentsBefore, List contentsAfter) {
      int count = this.children.size();

      for(int index = 0; index < count; ++index) {
         ((PathSource)this.children.get(index)).collectPaths(contentsBefore, contentsAfter);
      }

   }

   @Override
   public Path getPath() {
      this.combinedPath.reset();
      // A hidden operation yields the empty path left by the reset above.
      if(this.operation.hidden) {
         return this.combinedPath;
      } else {
         switch(this.operation.mode) {
         case MERGE:
            // MERGE appends each child's path untransformed, with no boolean operation.
            int count = this.children.size();

            for(int index = 0; index < count; ++index) {
               this.combinedPath.addPath(((PathSource)this.children.get(index)).getPath());
            }
            break;
         case ADD:
            this.applyOp(Path.Op.UNION);
            return this.combinedPath;
         case SUBTRACT:
            this.applyOp(Path.Op.REVERSE_DIFFERENCE);
            return this.combinedPath;
         case INTERSECT:
            this.applyOp(Path.Op.INTERSECT);
            return this.combinedPath;
         case EXCLUDE_INTERSECTIONS:
            this.applyOp(Path.Op.XOR);
            return this.combinedPath;
         default:
            break;
         }

         return this.combinedPath;
      }
   }

   @Override
   public void absorbSiblings(ListIterator iterator) {
      // Rewinds until this item itself has been returned, so the next loop starts just before it;
      // if this item is not in the list, the cursor reaches the start and nothing is taken.
      while(iterator.hasPrevious() && iterator.previous() != this) {
         ;
      }

      while(iterator.hasPrevious()) {
         ContentItem item = (ContentItem)iterator.previous();
         // Only PathSource items are taken and removed from the list; every other item stays in
         // place.
         if(item instanceof PathSource) {
            this.children.add(item);
            iterator.remove();
         }
      }

   }
}
