/*
 * Gathers shared SDK constants: key lengths, BLE, NFC and Wi-Fi Aware timings in milliseconds,
 * numeric keys and identifiers, ISO 18013-5 namespace and doctype names, and Wi-Fi Aware subscribe
 * settings. Only a random service UUID and the age_over element name are built at runtime.
 */
package dramevik.verify.sdk.config

import android.net.wifi.aware.SubscribeConfig
import android.nfc.NfcAdapter
import android.os.Build
import androidx.annotation.RequiresApi
import java.util.UUID

// Passphrase generation- Default
const val DEFAULT_EC2_ALGO = "EC"
const val HKDFKEY_LEN_128 = 128
const val HKDFKEY_LEN_16 = 16
const val DEFAULT_NN = 21

/**
 * Substitutes the number for the literal NN, case-sensitively: the default 21 gives age_over_21,
 * and 18 gives age_over_18.
 */
fun makeReqParamAgeOverNN(ageOverNN: Int = DEFAULT_NN): String {
    return "age_over_NN".replace("NN","$ageOverNN",ignoreCase = false)
}

/**
 * Not const, because UUID.randomUUID runs when this file's top-level values are initialised, so
 * each process run gets a different default service UUID.
 */
val BLE_DEFAULT_SERVICEUUID = UUID.randomUUID()
/**
 * TimeoutHelper.startConnectTimer uses this as its default of 20 seconds, and startResponseTimer
 * uses the response value below, 80 seconds.
 */
const val DEFAULT_BLE_CONNECT_TIMEOUT = 20000L
const val DEFAULT_BLE_DISCONNECT_TIMEOUT = 3000L
const val DEFAULT_RESPONSE_TIMEOUT = 80000L

// Security constants
const val OIDC_KEY = "Oidc"
const val WEB_API_KEY = "WebAPI"
const val PASSPHRASE_KEY = 0L
const val SERVER_MODE_KEY = 0L
const val CLIENT_MODE_KEY = 1L
const val RESPONSE_LENGTH_KEY = 1L
const val COMMAND_LENGTH_KEY = 0L
const val SERVER_MODE_UUID_KEY = 10L
const val CLIENT_MODE_UUID_KEY = 11L
const val MDOC_BLE_ADDRESS_KEY = 20L
const val BAND_INFO_SUPPORTED_BANDS =3L
const val CHANNEL_INFO_OPERATING_CLASS =1L
const val CHANNEL_INFO_CHANNEL_NUMBER =2L
const val DEFAULT_CURVE_ID = 1
const val DEFAULT_CIPHER_SUIT_ID = 1L
const val DEFAULT_KTY_EC2 = 2

// AgeOver element
const val AGE_OVER = "age_over_"
    //Transfer protocol
const val ENGG_TYPE_NFC = 1
const val ENGG_TYPE_BLE = 2
const val ENGG_TYPE_WIFI = 3
/**
 * Reader mode polls only the technologies whose flags are set, so this default limits discovery to
 * NFC-A tags.
 */
const val DEFAULT_NFC_READER_FLAGS: Int =
    NfcAdapter.FLAG_READER_NFC_A or
            NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS // No platform sound on tag discovery
const val DEFAULT_NFC_ISO_DEP_TIMEOUT = 500L
const val DEFAULT_NFC_PRSENSECHECK_DELAY = 1500L
const val DEFAULT_NFC_TRANSFER_ISO_DEP_TIMEOUT = 30000L

const val DEFAULT_NAMESPACE_18013_5_1="org.iso.18013.5.1"
const val DEFAULT_DOCTYPE_18013_5_MDL="org.iso.18013.5.1.mDL"

/**
 * Constants used in Nearby Service
 */
@RequiresApi(Build.VERSION_CODES.O)
const val DEFAULT_NAN_SUBSCRIBE_TYPE = SubscribeConfig.SUBSCRIBE_TYPE_ACTIVE
const val VERSION = 1
const val DEFAULT_NAN_SESSION_TTL = 5
const val DEFAULT_MATCH_THRESHOLD = 3500L
const val DEFAULT_SERVICE_NAME = "vsdk-nan-service"
