/*
 * Carries no message or cause, so only its type sets it apart from other errors.
 */
package client.xiudian_overseas.base.net.exception

class HttpsException : Throwable()
