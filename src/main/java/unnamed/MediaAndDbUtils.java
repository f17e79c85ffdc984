package unnamed;

import kotlin.collections.CollectionsKt;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class MediaAndDbUtils {

	// Splits a buffer of start-code-delimited NAL units into read-only slices, one per unit.
	public static EmptyTrackList extractNalUnits(ByteBuffer hevcBuffer) {

		if (hevcBuffer.remaining() == 0) {
			ListSentinel sentinel = ha4.b;
			return EmptyTrackList.EMPTY;
		}
		// The read-only view has its own position and limit, so the caller's buffer is never
		// moved. All reads below use absolute indices.
		ByteBuffer buffer = hevcBuffer.asReadOnlyBuffer();
		// Adding 3 skips the 00 00 01 prefix. For 00 00 01 AA BB 00 00 01 CC, the first unit
		// starts at index 3.
		int position = findNalStart(buffer.position(), buffer) + 3;
		ChooserLauncher.requireNonNegative(4, "initialCapacity");
		Object[] elements = new Object[4];
		int size = 0;
		boolean inNalUnit = true;
		int unitStart = position;
		while (position < buffer.limit()) {
			if (inNalUnit) {
				// Scan forward to the next start code (or the end of the buffer).
				while (true) {
					// Fewer than four bytes remain. If exactly three remain and they are 00 00 00
					// or 00 00 01, the unit ends here; otherwise it runs to the limit.
					if (position > buffer.limit() - 4) {
						if (position == buffer.limit() - 3) {
							short s = buffer.getShort(position);
							byte b = buffer.get(position + 2);
							if (s == 0 && (b == 0 || b == 1)) {
								break;
							}
						}
						position = buffer.limit();
						break;
					}
					int word = buffer.getInt(position);
					int upper = word & ~0xff;
					// The first three bytes are 00 00 00 or 00 00 01, so the unit ends at
					// position.
					if (upper == 0 || upper == 256) {
						break;
					}
					int lower = 0xffffff & word;
					// The last three bytes form a prefix, so the unit ends one byte further on.
					if (lower == 0 || lower == 1) {
						position++;
						break;
					}
					// The word ends in 00 00, which could begin a prefix, so only 2 bytes are
					// skipped. In the example, the word AA BB 00 00 at 3 moves to 5, where 00 00
					// 01 ends the unit as AA BB.
					if ((0xffff & word) == 0) {
						position += 2;
						continue;
					}
					if ((word & 0xff) == 0) {
						position += 3;
						continue;
					}
					position += 4;
				}
				// The slice covers [unitStart, position) and shares content with the input without
				// copying it.
				int unitLength = position - unitStart;
				ByteBuffer duplicate = buffer.duplicate();
				((Buffer) duplicate).position(unitStart);
				((Buffer) duplicate).limit(unitLength + unitStart);
				ByteBuffer unit = duplicate.slice();
				unit.getClass();
				int newSize = size + 1;
				// The array grows only when the new size exceeds its length; it starts at 4 slots.
				int capacity = ArrayCapacity.grow(elements.length, newSize);
				if (capacity > elements.length) {
					elements = Arrays.copyOf(elements, capacity);
				}
				elements[size] = unit;
				inNalUnit = false;
				size = newSize;
				continue;
			}
			// Skips zeros between units. When only padding remains, findNalStart returns the limit
			// and the loop ends; for the final CC of the example, the end branch sets position to
			// the limit.
			int nalStart = findNalStart(position, buffer);
			if (nalStart == buffer.limit()) {
				break;
			}
			unitStart = nalStart + 3;
			position = unitStart;
			inNalUnit = true;
		}
		return ha4.l(size, elements);
	}

	public static final List readForeignKeys(SqlStatement s) {

		int id = StatementUtils.getColumnIndex(s, "id");
		int seq = StatementUtils.getColumnIndex(s, "seq");
		int from = StatementUtils.getColumnIndex(s, "from");
		int to = StatementUtils.getColumnIndex(s, "to");

		MutableListBuilder foreignKeys = CollectionUtils.newListBuilder();

		while (s.step()) {
			// The id and seq values are narrowed from long to int.
			int refId = (int) s.getLong(id);
			int refSeqNo = (int) s.getLong(seq);
			String stringFrom = s.getString(from);
			String stringTo = s.getString(to);
			foreignKeys.add(new ForeignKeyEntry(stringFrom, refId, refSeqNo, stringTo));
		}
		// The entries are returned sorted by ForeignKeyEntry's natural ordering. The statement is
		// stepped to exhaustion but left open for the caller.
		return CollectionsKt.sorted(CollectionUtils.build(foreignKeys));
	}

	public static final IndexInfo readIndexInfo(SupportDatabase database, String indexName, boolean name) {

		// The index name is placed between backticks inside the SQL text.
		SqlStatement s = database.prepare("PRAGMA index_xinfo(`" + indexName + "`)");

		IndexInfo indexInfo = null;
		try {
			int seqColumnIndex = StatementUtils.getColumnIndex(s, "seqno");
			int cidColumnIndex = StatementUtils.getColumnIndex(s, "cid");
			int nameColumnIndex = StatementUtils.getColumnIndex(s, "name");
			int descColumnIndex = StatementUtils.getColumnIndex(s, "desc");
			// If any expected column is missing, the method returns null instead of throwing.
			if (seqColumnIndex != -1 && cidColumnIndex != -1 && nameColumnIndex != -1 && descColumnIndex != -1) {
				LinkedHashMap columns = new LinkedHashMap();
				LinkedHashMap orders = new LinkedHashMap();

				while (s.step()) {
					// Rows with a negative cid are skipped; in SQLite these are the rowid and
					// expression entries, not named table columns.
					if ((int) s.getLong(cidColumnIndex) < 0) {
						continue;
					}
					int seqNo = (int) s.getLong(seqColumnIndex);
					String columnName = s.getString(nameColumnIndex);
					String order = s.getLong(descColumnIndex) > 0L ? "DESC" : "ASC";
					// Both maps share seqNo as their key, so the column and order lists stay
					// parallel after sorting; a repeated seqNo keeps the last row.
					columns.put(seqNo, columnName);
					orders.put(seqNo, order);
				}

				Iterable sortedColumns = (Iterable) CollectionsKt.sortedWith((Iterable) columns.entrySet(), new EntryComparator(14));
				ArrayList columnNames = new ArrayList(CollectionUtils.sizeOrDefault(sortedColumns, 10));
				for (Map.Entry entry : (Iterable<Map.Entry>) sortedColumns) {
					columnNames.add((String) entry.getValue());
				}
				List columnList = CollectionsKt.toList(columnNames);

				Iterable sortedOrders = (Iterable) CollectionsKt.sortedWith((Iterable) orders.entrySet(), new EntryComparator(15));
				ArrayList orderNames = new ArrayList(CollectionUtils.sizeOrDefault(sortedOrders, 10));
				for (Map.Entry entry : (Iterable<Map.Entry>) sortedOrders) {
					orderNames.add((String) entry.getValue());
				}
				List orderList = CollectionsKt.toList(orderNames);

				indexInfo = new IndexInfo(indexName, name, columnList, orderList);
			}
		} catch (Throwable e) {
			// On failure the statement is closed with the cause, and the original Throwable is
			// rethrown.
			AutoCloseUtil.closeWithCause(s, e);
			throw e;
		}
		AutoCloseUtil.closeWithCause(s, null);
		return indexInfo;
	}

	public static int findNalStart(int index, ByteBuffer byteBuffer) {

		boolean exceptionBool = false;

		while (true) {
			while (true) {

				int limit = byteBuffer.limit();

				if (index > limit - 4) {
					if (index <= byteBuffer.limit() - 3) {
						short s = byteBuffer.getShort(index);
						if (s == 0) {
							exceptionBool = true;
						}
						Assertions3.check(exceptionBool, "Invalid NAL units");

						byte b = byteBuffer.get(index + 2);
						if (b == 1) {
							return index;
						}

						boolean pass;
						if (b == 0) {
							pass = true;
						} else {
							pass = false;
						}

						Assertions3.check(pass, "Invalid NAL units");
					} else {
						while (index < byteBuffer.limit()) {
							byte b = byteBuffer.get(index);
							boolean pass;
							if (b == 0) {
								pass = true;
							} else {
								pass = false;
							}

							Assertions3.check(pass, "Invalid NAL units");
							index++;
						}
					}

					return byteBuffer.limit();
				}

				int i = byteBuffer.getInt(index);
				if ((i & -256) == 256) {
					return index;
				}

				boolean pass;
				if ((i & -256) == 0) {
					pass = true;
				} else {
					pass = false;
				}

				Assertions3.check(pass, "Invalid Nal units");

				if ((i & 255) == 1) {
					return index + 1;
				}

				if ((i & 255) == 0) {
					pass = true;
				} else {
					pass = false;
				}

				Assertions3.check(pass, "Invalid Nal units");

				index++;
			}
		}
	}
}
