/*
 * Base parser whose parse delegates to doParse and keeps the result, so isReadable and read report
 * the last parsed value.
 */
package dramevik.verify.sdk.versionmodel.base;

public abstract class AbstractParser<T, R> implements IParser<T, R>, Taggable {
    public R resultModel = null;

    public AbstractParser() {
        super();
    }

    @Override
    public R parse(T mdObj) {
        R parsedModel = doParse(mdObj);
        // Overwritten on every call, so a null result makes isReadable false again.
        this.resultModel = parsedModel;
        return parsedModel;
    }

    public abstract R doParse(T mdObj);

    @Override
    public boolean isReadable() {
        return this.resultModel != null;
    }

    @Override
    public R read() {
        return this.resultModel;
    }

}
