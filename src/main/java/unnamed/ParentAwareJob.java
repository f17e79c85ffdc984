/*
 * Cancellable task that attaches to an optional parent and, once at construction, records whether
 * any ancestor reports the root as reached. It answers isRootReached from that stored result and
 * always reports itself as cancellable.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class ParentAwareJob extends CancellableTask
{

    public ParentAwareJob(
            @Nullable AwaitableBase parent
    )
    {
        super(true);
        attachToParent(parent);

        // Walks up the chain of parent handles; true as soon as one ancestor reports it.
        AtomicReferenceFieldUpdater updater = CancellableTask.PARENT_HANDLE;
        // Reads the handle that attachToParent stored through the shared field updater. Only a
        // ChildLink leads to a parent job; any other handle, including null, leaves the result
        // false.
        ParentLink handle = (ParentLink) updater.get(this);
        LinkNode node = handle instanceof ChildLink ? (ChildLink) handle : null;
        boolean rootReached = false;
        if (node != null)
        {
            CancellableTask ancestor = node.getJob();
            while (true)
            {
                if (ancestor.isRootReached())
                {
                    rootReached = true;
                    break;
                }
                ParentLink ancestorHandle = (ParentLink) updater.get(ancestor);
                LinkNode ancestorNode = ancestorHandle instanceof ChildLink ? (ChildLink) ancestorHandle : null;
                if (ancestorNode == null)
                {
                    break;
                }
                ancestor = ancestorNode.getJob();
            }
        }

        // The result is fixed at construction, so later changes along the ancestor chain are not
        // reflected.
        this.rootReached = rootReached;
    }

    public final boolean rootReached;

    @Override
    public boolean isRootReached()
    {
        return rootReached;
    }

    @Override
    public boolean isCancellable()
    {
        return true;
    }

}
