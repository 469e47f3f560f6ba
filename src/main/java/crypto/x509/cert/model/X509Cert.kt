package crypto.x509.cert.model

import co.nstant.`in`.cbor.model.ByteString

/**
 * The reader's DER-encoded X.509 certificate as the CBOR byte string that goes into the x5chain
 * header (label 33) of the ReaderAuth COSE_Sign1.
 */
class X509Cert(val certificateBytes: ByteArray) : ByteString(certificateBytes)
