package holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.request.v03.V03RequestEncoder;
import app.response.decoder.v02.V02ResponseDecoder;
import app.response.v02.V02ResponseParser;

import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.common.model.api.MIDRequestParam;
import dramevik.verify.sdk.datatransfer.response.model.ISOResponseModel;
import dramevik.verify.sdk.devicengagement.model.DEProprietary;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.security.model.COSEKey;
import dramevik.verify.sdk.security.model.ECKeyPair;
import dramevik.verify.sdk.versionmodel.model.DecodedItem;

import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.UUID;

import org.junit.Test;

import session.keys.engagement.ReaderDeviceAuthHelper;

/** The holder stand-in answers the app's N1938 request encoder; the app's decoder and parser read the answer. */
public class HolderSessionTest {

    private static ECKeyPair keys(KeyPair pair) {
        return new ECKeyPair((ECPrivateKey) pair.getPrivate(), (ECPublicKey) pair.getPublic(), 2, 1);
    }

    @Test
    public void appRequestIsAnsweredWithTheRequestedElements() throws Exception {
        HolderSession session = new HolderSession(new HolderDocument(), HolderSession.ble(true, UUID.randomUUID()));
        ECKeyPair reader = keys(HolderDocument.newKey());
        DeviceEngagementModel engagement = new DeviceEngagementModel("1.0",
                new COSEKey(keys(session.ephemeralKey)), 1L, null, new DEProprietary(null));
        engagement.setDeEncodedBytes$verify_sdk_release(session.engagement);
        engagement.setEphKeyPair(reader);

        ApiConfigs.MIDRequestBuilder builder = new ApiConfigs.MIDRequestBuilder();
        builder.addDocType(HolderDocument.DOC_TYPE).addParam(HolderDocument.NAMESPACE,
                new MIDRequestParam("family_name", 0, true, HolderDocument.NAMESPACE),
                new MIDRequestParam("sex", 0, false, HolderDocument.NAMESPACE));
        byte[] establishment = new V03RequestEncoder(reader, session.ephemeralKey.getPublic(), engagement,
                new ReaderDeviceAuthHelper(engagement)).encodeRequest(builder.build(), false);

        byte[] answer = session.receive(establishment);
        DecodedItem<Object, Object> decoded = new V02ResponseDecoder(reader, engagement).decode(answer);
        ISOResponseModel model = new V02ResponseParser().parse((DecodedItem) decoded);

        assertEquals(0, model.getError());
        assertEquals("Larsen", model.findAttributes(HolderDocument.DOC_TYPE, "family_name").get(0).getDataElementValue());
        assertEquals("F", model.findAttributes(HolderDocument.DOC_TYPE, "gender").get(0).getDataElementValue());
        assertEquals(2, model.getDocResponse(false).get(0).getNamespaceMap().get(HolderDocument.NAMESPACE).size());

        assertNull(session.receive(HolderSession.sessionEnd()));
        assertTrue(session.isEnded());
    }
}
