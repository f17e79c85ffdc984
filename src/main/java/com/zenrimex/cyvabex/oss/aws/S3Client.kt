package com.zenrimex.cyvabex.oss.aws

/**
 * No bucket is configured in the app: the upload bucket comes with each upload's server
 * configuration (JTOSSManager hands it to AwsOSSHelper), so the test client has an empty name.
 */
const val BUCKET_NAME = ""

/**
 * An S3 client bound to one bucket, over the given service (AwsOSSService.sTest3Client).
 */
class S3Client(val service: AwsS3Service, val bucketName: String)
