/*
 * Creates an Artifact from a request and its options.
 */
package unnamed;

public interface ArtifactFactory {

	public Artifact create(ArtifactRequest request, ArtifactOptions options);
}
