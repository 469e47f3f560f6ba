/*
 * Sends one request over a Wi-Fi Aware subscriber's socket and reads the HTTP response back from
 * the same socket. The first read is parsed with the HttpCore response parser, and its
 * Content-Length handling chooses a chunked, identity or fixed-length body stream. Any body bytes
 * still owed by the declared length are then read in a loop, each pass reporting the body gathered
 * so far to the connection, before the whole body is delivered with onReceiveComplete. Afterwards
 * the peer gets "OK" unless the connection expects more requests; I/O or HTTP errors reply with
 * the message plus "-> KO" and show error 706.
 */
package app.connection.wifiaware

import app.protocol.messages.ControlCommand
import app.protocol.packets.DataPacket
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.logger.VSDKLogger
import java.io.IOException
import java.io.InputStream
import java.io.SequenceInputStream
import org.apache.http.HttpException
import org.apache.http.HttpResponse
import org.apache.http.entity.BasicHttpEntity
import org.apache.http.impl.entity.LaxContentLengthStrategy
import org.apache.http.impl.io.ChunkedInputStream
import org.apache.http.impl.io.ContentLengthInputStream
import org.apache.http.impl.io.DefaultHttpResponseParser
import org.apache.http.impl.io.HttpTransportMetricsImpl
import org.apache.http.impl.io.IdentityInputStream
import org.apache.http.impl.io.SessionInputBufferImpl
import org.bouncycastle.util.encoders.Hex

/**
 * Holds no socket of its own; it uses the subscriber's socket, buffer size and connection, and
 * execute blocks on socket reads.
 */
internal class WifiAwareWriteTask(private val connection: WifiAwareServiceSubscriber, private val data: ByteArray) {

    fun execute() {
        connection.sendData(data)

        VSDKLogger.dLog("WifiAwareServiceSubscriber", "Reading data: ")
        val socket = connection.socket
        val inputStream = socket?.getInputStream()
        // This buffer is reused for every raw socket read; its size caps how much one read
        // returns.
        val buffer = ByteArray(connection.bufferSize)
        var mLenOfContentPoll = 0L
        var bytesCopy = "".toByteArray()
        // Stays null when the socket or its stream is missing; the first branch is then skipped
        // and byteRead is empty.
        var length: Int? = null
        try {
            length = inputStream?.read(buffer)

            // -1 means the peer closed before sending anything; error 706 is shown and parsing
            // skipped, yet the multi-request check and reply below still run.
            if (length == -1)

                (connection.connection as WifiAwareConnection).showError(
                    706,
                    "error from WifiAware use case"
                )

            else {
                /*
                 * The first read is expected to hold the complete HTTP header
                 * and the start of the body.
                 */
                val byteRead = buffer.copyOfRange(0, length ?: 0)
                VSDKLogger.dLogPII(
                    "WifiAwareServiceSubscriber",
                    "Received HTTP response: ${Hex.toHexString(byteRead)}"
                )
                val source = SessionInputBufferImpl(HttpTransportMetricsImpl(), byteRead.size)
                // The parser and body streams go on from the first read into the socket.
                source.bind(if (inputStream == null) byteRead.inputStream() else SequenceInputStream(byteRead.inputStream(), inputStream))
                val requestParser = DefaultHttpResponseParser(source)
                // Reads the status line and headers; malformed input throws HttpException, handled
                // by replyFailure.
                val httpResponse = requestParser.parse() as HttpResponse
                val contentType = httpResponse.getFirstHeader("Content-Type")
                // The lax strategy returns -2 for chunked transfer, -1 when the body runs until
                // the connection closes, and otherwise the declared length.
                val contentLength = LaxContentLengthStrategy.INSTANCE.determineLength(httpResponse)

                val `stream`: InputStream = if (contentLength == -2L) {
                    ChunkedInputStream(source)
                } else if (contentLength == -1L) {
                    IdentityInputStream(source)
                } else {
                    ContentLengthInputStream(source, contentLength)
                }
                val entity = BasicHttpEntity()
                entity.content = `stream`
                entity.setContentType(contentType)

                httpResponse.entity = entity
                val arrayContent = ByteArray(connection.bufferSize)
                // A single read of at most bufferSize body bytes; a fixed-length stream stops at
                // the declared length.
                val readLength = httpResponse.entity.content.read(arrayContent)
                if (readLength > 0) {
                    bytesCopy += arrayContent.copyOfRange(0, readLength)
                }
                // A chunked body, or one without a length, is read to its end through its stream.
                if (contentLength < 0 && readLength > 0) {
                    bytesCopy += httpResponse.entity.content.readBytes()
                }
                // This bounds the loop below. With -1 or -2, bytesCopy.size is never smaller, so
                // the loop reads nothing more.
                mLenOfContentPoll = contentLength
                VSDKLogger.dLog(
                    "WifiAwareServiceSubscriber",
                    "contentLength: $contentLength readLength: $readLength"
                )

                /*
                 * Keep reading until the declared content length has been received.
                 */
                while (!(length == -1) && bytesCopy.size < mLenOfContentPoll) {
                    length = inputStream?.read(buffer)
                    if (length == null || length < 0) {
                        break
                    }

                    val byteRead = buffer.copyOfRange(0, length)
                    // Bytes past the declared length are dropped by capping the copy to what is
                    // still owed.
                    val remaining = mLenOfContentPoll - bytesCopy.size
                    var bytesInCount = if (remaining < byteRead.size) remaining.toInt() else byteRead.size

                    VSDKLogger.dLogPII(
                        "WifiAwareServiceSubscriber",
                        "Response: ${byteRead.encodeToHex()}"
                    )

                    if (bytesInCount > byteRead.size) {
                        // never copy more than was actually read
                        bytesInCount = byteRead.size
                    }

                    val result = byteRead.copyOfRange(0, bytesInCount)
                    bytesCopy += result

                    // Each pass reports the whole body gathered so far, not just the new bytes,
                    // tagged with the START command.
                    connection.connection.onPacketReceived(
                        DataPacket(
                            bytesCopy,
                            ControlCommand.START.get()
                        )
                    )
                }
                // Called once, even when the loop never ran; the body is empty if the first body
                // read returned nothing.
                connection.connection.onReceiveComplete(bytesCopy)
            }
            VSDKLogger.dLog(
                "WifiAwareServiceSubscriber",
                "isMultiRequest: ${connection.connection.isMultiRequest()}"
            )
            // "OK" is sent for every single-request exchange, including the path where the first
            // read returned -1.
            if (!connection.connection.isMultiRequest()) {
                connection.reply("OK")
            }
        } catch (e: HttpException) {
            replyFailure(e)
        } catch (e: IOException) {
            replyFailure(e)
        }
    }

    /**
     * On an I/O or HTTP protocol failure the peer receives the exception message followed by
     * "-> KO" before the error is shown locally.
     */
    private fun replyFailure(e: Exception) {
        VSDKLogger.dTroubleshoot("WifiAwareServiceSubscriber", e.message, e)
        connection.reply("${e.message}-> KO")
        (connection.connection as WifiAwareConnection).showError(
            706,
            "failed with exception; ${e.message}"
        )
    }
}
