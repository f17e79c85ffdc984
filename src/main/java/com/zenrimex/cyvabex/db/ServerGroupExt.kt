package com.zenrimex.cyvabex.db

object ServerGroupExt {
    /**
     * Maps a relation type received from the server to the SDK's relation type.
     */
     fun transRelationTypeFromServer2SDK(type: Int): Int {
        val targetType: Int
        // Server types 2 and 10 map to 259 and 4097; all other types pass through unchanged.
        if (type == 2) {
            targetType = 259
        } else if (type == 10) {
            targetType = 4097
        } else {
            targetType = type
        }
        return targetType
    }
}
