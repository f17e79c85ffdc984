/*
 * Wraps a KeyTemplate as key parameters, comparing and hashing by its type URL, serialized value
 * and output prefix type. needsPrefix is true for any prefix type other than NO_PREFIX.
 */
package unnamed;

import java.util.Objects;

public final class KeyTemplateHolder extends KeyParameters {
    public final KeyTemplate template;

    public KeyTemplateHolder(final KeyTemplate keyTemplate) {
        this.template = keyTemplate;
    }

    @Override
    public final boolean needsPrefix() {
        PrefixType prefixType = (PrefixType) template.outputPrefixType;
        return !prefixType.equals(PrefixType.NO_PREFIX);
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof KeyTemplateHolder) {
            KeyTemplate ours = template;
            KeyTemplate theirs = ((KeyTemplateHolder) object).template;
            // All three parts must match. hashCode uses the same three values in a different
            // order, which keeps equal holders at equal hashes.
            if ((((PrefixType) ours.outputPrefixType).equals((PrefixType) theirs.outputPrefixType)) && (((String) ours.typeUrl).equals((String) theirs.typeUrl))
                    && (((SerializedValue) ours.value).equals((SerializedValue) theirs.value))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        KeyTemplate keyTemplate = template;
        return Objects.hash(new Object[]{(String) keyTemplate.typeUrl, (SerializedValue) keyTemplate.value, (PrefixType) keyTemplate.outputPrefixType});
    }

    @Override
    public final String toString() {
        KeyTemplate keyTemplate = template;
        String str = "(typeUrl=";
        String str2 = ", outputPrefixType=";
        // The serialized value is left out, so two templates differing only in value print the
        // same.
        return str + ((String) keyTemplate.typeUrl) + str2 + ((PrefixType) keyTemplate.outputPrefixType) + ")";
    }
}
