package unnamed;

import java.util.Set;

/** Reads which of a model's files are the Zipformer transducer's encoder, decoder, joiner and tokens. */
public final class ZipformerRequirements {

    private ZipformerRequirements() {
    }

    /** Throws IllegalArgumentException naming the part that no file gives. */
    public static BackendRequirement parse(Set files) {
        return new BackendRequirement(find(files, "encoder", ".onnx"), find(files, "decoder", ".onnx"),
                find(files, "joiner", ".onnx"), find(files, "tokens", ".txt"));
    }

    private static String find(Set files, String part, String suffix) {
        for (Object file : files) {
            String name = ((String) file).replace('\\', '/');
            name = name.substring(name.lastIndexOf('/') + 1);
            if (name.startsWith(part) && name.endsWith(suffix)) {
                return (String) file;
            }
        }
        throw new IllegalArgumentException("Zipformer manifest has no " + part + " file");
    }
}
