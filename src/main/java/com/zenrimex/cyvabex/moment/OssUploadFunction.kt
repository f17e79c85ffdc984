/*
 * Uploads one MomentFile through the provider named in oss, either "aliyun" or "aws". Each upload
 * gets the file's local path, the provider's endpoint, credentials and bucket, and the
 * absolutePath of the server entry whose fileMd5 equals the file's md5. Progress responses are
 * dropped until percent reaches 100, and the uri of that final response becomes the file's url.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.oss.OSSListResponse
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.oss.aliyun.AliYunOSSHelperImpl
import com.zenrimex.cyvabex.oss.aws.AwsOSSHelperImpl
import io.reactivex.ObservableSource

/**
 * OSS 上传
 */
class OssUploadFunction(
    private val oss: OSSListResponse.OSSProvider,
    private val files: List<OSSListResponse.OSSFile>,
) : io.reactivex.functions.Function<MomentFile, ObservableSource<*>> {

    override fun apply(momentFile: MomentFile): ObservableSource<*> {
        // Any other provider name throws JTException(-116) while apply runs, before an Observable
        // exists, not as an error event.
        return when (oss.provider) {
            "aliyun" -> {
                AliYunOSSHelperImpl.upload(
                    momentFile.filePath,
                    oss.endPoint,
                    oss.accessKeyId,
                    oss.accessKeySecret,
                    oss.securityToken,
                    oss.bucketName,
                    files.firstOrNull {
                        // The !! after firstOrNull throws NullPointerException when no entry has
                        // this md5, so a compressor must have set md5 first.
                        it.fileMd5 == momentFile.md5
                    }!!.absolutePath
                )
            }
            "aws" -> {
                AwsOSSHelperImpl.upload(
                    momentFile.filePath,
                    oss.endPoint,
                    oss.accessKeyId,
                    oss.accessKeySecret,
                    oss.securityToken,
                    oss.bucketName,
                    files.firstOrNull {
                        it.fileMd5 == momentFile.md5
                    }!!.absolutePath
                )
            }
            else -> {
                throw JTException(-116)
            }
        }
            .filter(PercentCompleteFilter)
            .doOnNext(MomentFileUrlSetter(momentFile))
    }
}
