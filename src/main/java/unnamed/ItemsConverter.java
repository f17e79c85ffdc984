/*
 * Converts an items source into an ItemsMessage through protobuf-lite builders. It copies the
 * source's revision and, for each item, its descriptor name, state, kind and id into a nested
 * ItemInfo. The static block fixes FORMAT_VERSION at 0.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class ItemsConverter {
    public static final int FORMAT_VERSION;

    static {
        FORMAT_VERSION = 0;
        Charset.forName("UTF-8");
    }

    public static ItemsMessage toProto(ItemsSource item) {
        BaseWrapper newBuilder = ItemsMessage.newBuilder();
        int successHttpResponseCode = item.getRevision();
        // Every direct write to a builder's instance comes after a copyOnWrite call on that
        // builder.
        newBuilder.copyOnWrite();
        ItemsMessage.setRevision((ItemsMessage) newBuilder.instance, successHttpResponseCode);
        for (SourceItem entry : (Iterable<SourceItem>) item.getItems()) {
            BaseWrapper newBuilder2 = ItemInfo.newBuilder();
            String stringValue = entry.getDescriptor().getName();
            newBuilder2.copyOnWrite();
            ItemInfo.setName((ItemInfo) newBuilder2.instance, stringValue);
            ItemState value = entry.getState();
            newBuilder2.copyOnWrite();
            ItemInfo.setState((ItemInfo) newBuilder2.instance, value);
            ItemKind mapValue = entry.getKind();
            newBuilder2.copyOnWrite();
            ItemInfo.setKind((ItemInfo) newBuilder2.instance, mapValue);
            int successHttpResponseCode2 = entry.getId();
            newBuilder2.copyOnWrite();
            ItemInfo.setId((ItemInfo) newBuilder2.instance, successHttpResponseCode2);
            // Each item becomes its own built ItemInfo, appended in the iteration order of
            // getItems.
            ItemInfo entryMsg = (ItemInfo) newBuilder2.build();
            newBuilder.copyOnWrite();
            ItemsMessage.addItems((ItemsMessage) newBuilder.instance, entryMsg);
        }
        return (ItemsMessage) newBuilder.build();
    }
}
