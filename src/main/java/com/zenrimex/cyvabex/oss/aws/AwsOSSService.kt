/*
 * Builds and caches one TransferUtility per combination of endpoint and credentials, and also
 * holds an S3Client that is created lazily. getTransferUtility looks up the cache with an int key
 * from getMapKeyCode. On a miss it builds a new client and stores it.
 */
package com.zenrimex.cyvabex.oss.aws

import android.util.SparseArray
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.RegionUtils
import com.amazonaws.services.s3.AmazonS3Client
import com.zenrimex.cyvabex.JTApp

object AwsOSSService {

    private val transferUtilityMap = SparseArray<TransferUtility>()

    val sTest3Client by lazy {
        S3Client(AwsS3Service(), BUCKET_NAME)
    }

    fun getTransferUtility(endPoint: String, accessKeyId: String, secretKeyId: String,
                           securityToken: String): TransferUtility {
        val code = getMapKeyCode(endPoint, accessKeyId, secretKeyId, securityToken)
        var transferUtility = transferUtilityMap.get(code, null)
        if (null == transferUtility) {
            val awsOSSCredentialsProvider = AwsOSSCredentialsProvider(accessKeyId, secretKeyId, securityToken)
            // The S3 client's region is derived from the endpoint, and the app context is passed
            // to the builder.
            transferUtility = TransferUtility.builder()
                    .s3Client(AmazonS3Client(awsOSSCredentialsProvider, RegionUtils.getRegionByEndpoint(endPoint)))
                    .context(JTApp.sContext)
                    .build()

            transferUtilityMap.put(code, transferUtility!!)
        }

        return transferUtility!!
    }

    fun getMapKeyCode(endPoint: String, accessKeyId: String, secretKeyId: String,
                      securityToken: String): Int {
        // The key is the hash of the four strings joined together, so repeated calls with
        // identical arguments reuse the same TransferUtility.
        return (endPoint + accessKeyId + secretKeyId + securityToken).hashCode()
    }

}
