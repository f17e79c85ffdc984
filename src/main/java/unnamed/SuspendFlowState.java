/*
 * Keeps querySyncMediaFiles' suspended state between resumptions. Its int slots and the set,
 * query, closeable, cursor and list fields keep that method's values alive while it is suspended.
 * On resumption, invokeSuspend stores the incoming result and calls querySyncMediaFiles again with
 * this object.
 */
package unnamed;

import android.database.Cursor;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

// Continuation of MediaFileManager.querySyncMediaFiles
public final class SuspendFlowState extends Continuation3 {
	public int I$0;
	public int I$1;
	public int I$2;
	public int I$3;
	/**
	 * label records where the method paused. Its sign bit is raised on each resumption.
	 */
	public int label;
	public int I$4;
	public int I$5;
	public int I$6;
	public Object result;
	public Set set;
	public QueryHandle query;
	public Closeable closeable;
	public Cursor cursor;
	public List list;
	public ArrayList results;
	public int I$7;
	public int I$8;
	public int I$9;
	public int I$10;
	public int I$11;
	public int I$12;
	public int I$13;
	public int I$14;

	@Override
	public final Object invokeSuspend(Object var1) {
		// The resumed value or failure is stored first, so querySyncMediaFiles can read it on
		// re-entry.
		this.result = var1;
		// The OR leaves the lower bits, where the method paused, unchanged. Setting the sign bit
		// lets the re-entered method tell a resumption from a fresh call with this object.
		this.label |= Integer.MIN_VALUE;
		return MediaFileManager.querySyncMediaFiles(this);
	}

	public SuspendFlowState(Continuation2 continuation) {
		super(continuation);
	}
}
