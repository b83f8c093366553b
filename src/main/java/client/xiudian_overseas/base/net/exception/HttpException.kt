/*
 * A Throwable with no message or cause; handlers can tell it apart only by its type.
 */
package client.xiudian_overseas.base.net.exception

class HttpException : Throwable()
