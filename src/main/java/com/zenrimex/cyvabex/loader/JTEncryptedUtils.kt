package com.zenrimex.cyvabex.loader

/**
 * A file kept encrypted on the server is named in the app by the URI encrypted://<key>, where key
 * is what the server gave for it.
 */
private const val ENCRYPTED_SCHEME = "encrypted://"

/**
 * The app's URI for the encrypted file with this server key.
 */
fun getEncryptedContentUri(encryptedUrl: String): String = ENCRYPTED_SCHEME + encryptedUrl

/**
 * The server key that an encrypted:// URI names.
 */
fun String.parseEncryptedContentUri(): String = removePrefix(ENCRYPTED_SCHEME)

/**
 * Whether this is an encrypted:// URI that names a key.
 */
fun String?.isValidEncryptedUri(): Boolean =
    this != null && startsWith(ENCRYPTED_SCHEME) && length > ENCRYPTED_SCHEME.length
