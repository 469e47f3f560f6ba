/*
 * Feeds PDF417 licence text to AlvonorParser through a DecodedItem and checks the License fields
 * it fills, the plain text it keeps, and that text which is not a licence record yields no model.
 */
package alvonor.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.license.License;
import app.person.traits.Sex;
import dramevik.verify.sdk.common.model.api.DLDataModel;
import dramevik.verify.sdk.versionmodel.model.DecodedItem;

import java.text.SimpleDateFormat;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The PDF417 licence parser, called as BarcodeParserExecutor calls it for a PDF417 scan. */
@RunWith(RobolectricTestRunner.class)
public class AlvonorParserTest {
    private static final String HEADER = "@\n\u001e\rANSI 636014080002DL00410278ZC03190008DL";
    /**
     * One element per line, each a three-letter ID followed by its value; the record closes with a
     * carriage return.
     */
    private static final String RECORD = HEADER + "DAQD1234562\nDCSSAMPLE\nDACJANE\nDADQUINN\nDBB04191988\n"
            + "DBA04192030\nDBD01152020\nDBC2\nDAG123 MAIN STREET\nDAIANYTOWN\nDAJCA\nDAK945010000\nDCGUSA\n\r";

    /**
     * The raw DecodedItem takes the text as its input; the parser's result is cast to DLDataModel,
     * and a null result stays null.
     */
    private static DLDataModel parse(AlvonorParser parser, String text) {
        DecodedItem item = new DecodedItem();
        item.input = text;
        return (DLDataModel) parser.parse(item);
    }

    @Test
    public void readsTheLicenceFieldsIntoItsModel() throws Exception {
        AlvonorParser parser = new AlvonorParser();
        DLDataModel model = parse(parser, RECORD);

        assertNotNull(model);
        assertTrue(parser.isReadable());
        License licence = parser.parsedData;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals("JANE", licence.firstName);
        assertEquals(Collections.singletonList("QUINN"), licence.middleNames);
        assertEquals("SAMPLE", licence.lastName);
        // Dates are read as month, day, year: DBB04191988 becomes 1988-04-19.
        assertEquals(day.parse("1988-04-19"), licence.birthdate);
        assertEquals(day.parse("2030-04-19"), licence.expirationDate);
        assertEquals("123 MAIN STREET", licence.streetAddress);
        assertEquals("ANYTOWN", licence.city);
        assertEquals("CA", licence.state);
        // Only the first five digits of DAK945010000 are kept as the postal code.
        assertEquals("94501", licence.postalCode);
        assertEquals("D1234562", licence.licenseNumber);
        assertEquals(Sex.FEMALE, licence.gender);
        assertEquals(Integer.valueOf(8), licence.version);
        // The model keeps the whole input, header included, unchanged.
        assertEquals(RECORD, model.getAlvonorPlainText());
    }

    @Test
    public void givesNoModelForTextThatIsNotALicenceRecord() {
        AlvonorParser parser = new AlvonorParser();
        // no ALVONOR header
        assertNull(parse(parser, "mdoc:owBjMS4w"));
        assertFalse(parser.isReadable());
        // a header but no licence number
        assertNull(parse(parser, HEADER + "DCSSAMPLE\nDACJANE\n\r"));
        assertNull(parser.parsedData);
        assertFalse(parser.isReadable());
    }
}
