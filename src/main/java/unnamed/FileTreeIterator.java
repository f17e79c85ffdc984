/*
 * Lazily walks a file tree as an iterator over a stack of walk frames, one for each directory
 * being walked, and each frame hands out files through step(). computeNext pops frames that run
 * dry and pushes a new walker when a frame yields a directory other than its own root. That makes
 * the stack depth follow the tree depth. The constructor seeds the stack or marks the iterator
 * finished. state 1 means nextValue holds an element and 2 means iteration is over.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Objects;

public final class FileTreeIterator extends AbstractIterator {
    public final TreeWalkConfig options;
    public final ArrayDeque stack;

    public FileTreeIterator(final TreeWalkConfig options) {
        this.options = options;
        this.stack = new ArrayDeque();
        final File file;
        if ((file = (File)options.start).isDirectory()) {
            this.stack.push(this.createWalker(file));
            return;
        }
        if (file.isFile()) {
            this.stack.push(new SingleFileWalker(Objects.requireNonNull(file)));
            return;
        }
        // nothing to walk
        state = 2;
    }

    @Override
    public final void computeNext() {
        File file;
        while (true) {
            final ArrayDeque stack = this.stack;
            final WalkFrame walkFrame = (WalkFrame) stack.peek();
            if (walkFrame == null) {
                file = null;
                break;
            }
            file = walkFrame.step();
            if (file == null) {
                stack.pop();
                continue;
            }
            // descend into any directory other than the frame's own root
            if (file.equals(walkFrame.root) || !file.isDirectory() || stack.size() >= Integer.MAX_VALUE) {
                break;
            }
            // The subdirectory is not returned on this pass. The loop goes on with the new walker
            // on top, which steps over that directory.
            stack.push(this.createWalker(file));
        }
        if (file != null) {
            nextValue = file;
            state = 1;
            return;
        }
        state = 2;
    }

    public final FileWalker createWalker(final File file) {
        // The configured direction picks the walker class, top-down or bottom-up. Any other value
        // goes through noWhenBranchMatched and returns null.
        final WalkDirection direction = (WalkDirection) this.options.direction;
        switch (direction) {
            case TOP_DOWN: {
                return new TopDownWalker(Objects.requireNonNull(file));
            }
            case BOTTOM_UP: {
                return new BottomUpWalker(Objects.requireNonNull(file));
            }
            default: {
                Assertions2.noWhenBranchMatched();
                return null;
            }
        }
    }
}
