package rxutil

/** One result handed down an Rx chain: data is what the step produced (null when nothing). */
class RxResult<T>(val data: T?)
