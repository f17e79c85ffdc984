/*
 * Enumerates the three protobuf syntax modes a schema can declare.
 */
package unnamed;

public enum ProtoSyntax {
	PROTO2,
	PROTO3,
	EDITIONS
}
