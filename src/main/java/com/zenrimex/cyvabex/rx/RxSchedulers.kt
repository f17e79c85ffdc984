/*
 * Gives central access to RxJava schedulers. Main and IO come from the Android and RxJava
 * defaults, and Realm work runs on RealmTask's executor. Video, image and HTTP work each share one
 * scheduler, built once over its own executor.
 */
package com.zenrimex.cyvabex.rx

import com.zenrimex.cyvabex.realm.RealmTask
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

/**
 * 线程调度器
 */
abstract class RxSchedulers {

    companion object {

        /**
         * UI线程
         */
        fun mainThread(): Scheduler {
            return AndroidSchedulers.mainThread()
        }

        /**
         * IO线程
         */
        fun ioThread(): Scheduler {
            return Schedulers.io()
        }

        /**
         * 单例Realm线程
         */
        fun realmThread(): Scheduler {
            // A new Scheduler wrapper is built on every call, over whatever executor RealmTask
            // returns.
            return Schedulers.from(RealmTask.getDefaultExecutor())
        }

        /**
         * 视频线程
         */
        private val VIDEO_THREAD = Schedulers.from(Executors.newSingleThreadExecutor())

        fun videoThread(): Scheduler {
            return VIDEO_THREAD
        }

        /**
         * 图片线程
         */
        private val IMAGE_THREAD = Schedulers.from(Executors.newFixedThreadPool(2))

        fun imageThread(): Scheduler {
            return IMAGE_THREAD
        }

        /**
         * HTTP线程 同步，顺序
         */
        private val HTTP_THREAD = Schedulers.from(Executors.newSingleThreadExecutor())

        fun httpThread(): Scheduler {
            return HTTP_THREAD
        }
    }
}
