/*
 * Sets up NFC reader mode on an Activity and hands discovered tags to a subclass. initialize must
 * run first: it keeps the default adapter and the Activity only when the context is an Activity
 * and NFC is enabled, returning 0, and otherwise returns an error code. enableReaderMode then
 * registers the callback with the configured flags and presence delay. Each tag goes through
 * handleTag, which consults an optional detect callback before calling onTagDetected.
 */
package app.nfc.reader

import android.app.Activity
import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle

import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.common.model.conf.NfcConfigs
import dramevik.verify.sdk.versionmodel.base.Taggable

abstract class NfcTagReader(@JvmField val context: Context?, @JvmField val apiConfigs: ApiConfigs?) : Taggable {

    private var nfcAdapter: NfcAdapter? = null
    @JvmField protected var activity: Activity? = null
    /**
     * The callback is bound to this instance, so tags reach this reader's onTagDetected.
     */
    private val readerCallback = NfcAdapter.ReaderCallback { tag -> handleTag(this, tag) }

    open fun initialize(): Int {

        VSDKLogger.dTiming("NFCHandoverInfo", "NFC reader initializing..")
        if (context is Activity) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(context)
            var result = true
            if (nfcAdapter == null || !nfcAdapter!!.isEnabled) {
                // No NFC adapter, or NFC is switched off
                VSDKLogger.dTroubleshoot(
                    this.tagName(),
                    "NFC reader not enabled..${nfcAdapter?.isEnabled}..return false"
                )
                // The adapter is cleared so that a later enableReaderMode registers nothing.
                nfcAdapter = null
                result = false
            }

            if (!result) {
                // 151: NFC not enabled
                val rc = 151
                return rc
            }
            activity = context
            return 0
        }
        VSDKLogger.dTroubleshoot(
            this.tagName(),
            "Caller must supply an Activity context for Nfc transaction to work..context=${context?.javaClass?.simpleName}..return false"
        )
        // 150: context is not an Activity
        return 150
    }

    fun enableReaderMode(activity: Activity?): Int {

        VSDKLogger.dTiming("NFCHandoverInfo", "NFC enableReaderMode..OK")

        // When no configs are supplied, defaults are built.
        val nfcConfigs = this.apiConfigs?.nfcConfigs() ?: NfcConfigs.Builder().build()
        if (activity == null) {

            VSDKLogger.dTroubleshoot(this.tagName(), "Caller Activity can not be null")

            // 756: no caller Activity
            return 756
        }

        // Without an adapter from a successful initialize, nothing is registered, yet 0 is still
        // returned.
        nfcAdapter?.let {

            it.enableReaderMode(
                activity,
                readerCallback,
                nfcConfigs.readerFlags,
                Bundle().also { bundle ->
                    bundle.putInt(
                        "presence",
                        (this.apiConfigs?.nfcConfigs() ?: NfcConfigs.Builder().build()).presenceCheckDelay.toInt()
                    )
                })

            return 0
        }
        return 0
    }

    /**
     * Handles a discovered [Tag] that the detect callback let through.
     */
    abstract fun onTagDetected(tag: Tag)

    companion object {
        fun handleTag(context: NfcTagReader, tag: Tag) {
            VSDKLogger.dTroubleshoot(context.tagName(), "ReaderCallback received...nfcTag=$tag")
            val callback = context.apiConfigs?.nfcDetectCallback()
            // The tag passes through when there is no config or no callback. Otherwise the
            // callback's result decides, so false drops the tag.
            var handleNfcCallback = if (context.apiConfigs == null || callback == null) true
            else callback.onTagDiscovered(tag)
            VSDKLogger.dTroubleshoot(
                context.tagName(),
                "ReaderCallback...handleNfcCallback:$handleNfcCallback"
            )

            if (handleNfcCallback) {

                context.onTagDetected(tag)
            }
        }
    }
}
