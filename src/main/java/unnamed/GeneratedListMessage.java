/*
 * Message type with four repeated fields: the number lists numbers and ids, and the message lists
 * names and labels. One default instance is created and registered when the class loads. It backs
 * getDefaultInstance, newBuilder and the builder, schema and instance results of dynamicMethod.
 * Each static addAll method first swaps a list that reports it is not mutable for its withCapacity
 * result, then appends. Each clear method points its field back at the shared empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class GeneratedListMessage extends LiteMessage {
    private static final GeneratedListMessage DEFAULT_INSTANCE = new GeneratedListMessage();
    private NumberList numbers;
    /**
     * The chained assignment sets both numbers and ids to NumberArrayList.EMPTY, because field
     * initializers run in declaration order.
     */
    private NumberList ids = numbers = NumberArrayList.EMPTY;
    private MessageList names;
    /**
     * Same chained initialization for names and labels, both starting as MessageArrayList.EMPTY.
     */
    private MessageList labels = names = MessageArrayList.EMPTY;

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE already exists when it is
        // registered here.
        LiteMessage.registerDefaultInstance(GeneratedListMessage.class, DEFAULT_INSTANCE);
    }

    public static void addAllNumbers(GeneratedListMessage stickerListItemBean, Iterable iterable) {
        List obj = stickerListItemBean.numbers;
        // Example: a non-mutable list holding 3 values is replaced by withCapacity(6) before the
        // append; an empty one gets withCapacity(0); a list already mutable is appended to in
        // place.
        if (!((BaseProtoList) obj).isMutable) {
            int size = obj.size();
            stickerListItemBean.numbers = ((NumberArrayList) obj).withCapacity(size + size);
        }
        MessageListSupport.addAll(iterable, stickerListItemBean.numbers);
    }

    public static void clearNames(GeneratedListMessage jsObject) {
        // All clears share the EMPTY instance, so a later addAll on this field goes through the
        // non-mutable check before appending.
        jsObject.names = MessageArrayList.EMPTY;
    }

    public static void clearIds(GeneratedListMessage context) {
        context.ids = NumberArrayList.EMPTY;
    }

    public static void clearLabels(GeneratedListMessage blTextEditFragment) {
        blTextEditFragment.labels = MessageArrayList.EMPTY;
    }

    public static void clearNumbers(GeneratedListMessage portfolioFragment) {
        portfolioFragment.numbers = NumberArrayList.EMPTY;
    }

    public static GeneratedListMessageBuilder newBuilder() {
        return (GeneratedListMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GeneratedListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addAllNames(GeneratedListMessage jsObject, ArrayList arrayList) {
        MessageList obj = jsObject.names;
        if (!((BaseProtoList) obj).isMutable) {
            int size = obj.size();
            jsObject.names = obj.withCapacity(size + size);
        }
        MessageListSupport.addAll(arrayList, jsObject.names);
    }

    public static void addAllIds(GeneratedListMessage fragment, List list) {
        List obj = fragment.ids;
        if (!((BaseProtoList) obj).isMutable) {
            int size = obj.size();
            fragment.ids = ((NumberArrayList) obj).withCapacity(size + size);
        }
        MessageListSupport.addAll(list, fragment.ids);
    }

    public static void addAllLabels(GeneratedListMessage stickerListItemBean, Iterable iterable) {
        MessageList obj = stickerListItemBean.labels;
        if (!((BaseProtoList) obj).isMutable) {
            int size = obj.size();
            stickerListItemBean.labels = obj.withCapacity(size + size);
        }
        MessageListSupport.addAll(iterable, stickerListItemBean.labels);
    }

    // Dispatches the message operation selected by methodToInvoke.
    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The argument is shifted down by one. Ordinal 0 returns byte 1, 2 returns the schema
        // info, 3 a new empty message, 4 a builder over the default instance, and 5 the default
        // instance. Ordinal 1 or any other value reaches throw null, which raises a
        // NullPointerException.
        int ordinal = methodToInvoke - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal == 4) {
                        return new GeneratedListMessageBuilder(DEFAULT_INSTANCE);
                    }
                    if (ordinal == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    throw null;
                }
                return new GeneratedListMessage();
            }
            Object[] objects = {"", "", "", NameEntry.class, "", LabelEntry.class};
            GeneratedListMessage defaultInstance = DEFAULT_INSTANCE;
            return new MessageSchemaInfo(defaultInstance, "", objects);
        }
        return (byte) 1;
    }

    public final int getNamesCount() {
        return names.size();
    }

    public final int getIdsCount() {
        return ids.size();
    }

    public final int getLabelsCount() {
        return labels.size();
    }

    public final int getNumbersCount() {
        return numbers.size();
    }

    /**
     * The list getters return the field itself, so a caller's reference stops tracking the message
     * once an addAll or clear replaces that field.
     */
    public final List getNamesList() {
        return names;
    }

    public final List getIdsList() {
        return ids;
    }

    public final List getLabelsList() {
        return labels;
    }

    public final NumberList getNumbersList() {
        return numbers;
    }
}
