package com.zenrimex.cyvabex.oss.aws

/**
 * The S3 service an [S3Client] talks to. Uploads go through AwsOSSService.getTransferUtility,
 * which builds its own AmazonS3Client per endpoint and credential set.
 */
class AwsS3Service
