package com.zenrimex.cyvabex.oss.aws

import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.BasicSessionCredentials

/**
 * The temporary (STS) credentials that the server handed out for one upload or download: key id, secret and session token.
 * They are fixed for the provider's life; a new set comes with a new provider.
 */
class AwsOSSCredentialsProvider(
    private val accessKeyId: String,
    private val secretKeyId: String,
    private val securityToken: String
) : AWSCredentialsProvider {

    override fun getCredentials(): AWSCredentials = BasicSessionCredentials(accessKeyId, secretKeyId, securityToken)

    override fun refresh() {
    }
}
