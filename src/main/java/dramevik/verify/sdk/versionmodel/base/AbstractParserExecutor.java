/*
 * Executes in two steps: doDecode turns the encoded input into a DecodedItem, and doParse turns
 * that into the result, which is kept for read. Parser and decoder instances are created lazily
 * through loadParser and loadDecoder and then cached. doExecute itself calls only the abstract
 * doDecode and doParse.
 */
package dramevik.verify.sdk.versionmodel.base;

import dramevik.verify.sdk.common.cbor.InvalidInputException;
import dramevik.verify.sdk.versionmodel.model.DecodedItem;

public abstract class AbstractParserExecutor<T, D, D1, R> extends AbstractExecutor<T, R> implements Readable<R> {

    public DecodedItem<D, D1> decodedModel;
    public IParser mParser = null;
    public IDecoder mDecoder = null;


    public AbstractParserExecutor() {
        super();
    }

    /**
     * @return the parsed result
     */
    @Override
    public R doExecute(T encodedObj) throws InvalidInputException {
        // If doDecode throws, neither decodedModel nor the inherited result field changes.
        decodedModel = doDecode(encodedObj);
        R readableModel = doParse(decodedModel);
        this.resultModel = readableModel;
        return readableModel;
    }

    public abstract IParser loadParser();

    public abstract IDecoder loadDecoder();

    public abstract DecodedItem<D, D1> doDecode(T t) throws InvalidInputException;

    public abstract R doParse(DecodedItem<D, D1> decodedModel);

    public IParser<DecodedItem<D, D1>, R> getParser() {
        // Locking on this stops concurrent first calls from loading twice; if loadParser returns
        // null, the load is retried on the next call.
        synchronized (this) {
            return mParser != null ? mParser : (mParser = loadParser());
        }
    }

    public IDecoder<D, DecodedItem<D, D1>> getDecoder() {
        synchronized (this) {
            return mDecoder != null ? mDecoder : (mDecoder = loadDecoder());
        }
    }

    @Override
    public R read() {
        return this.resultModel;
    }


}
