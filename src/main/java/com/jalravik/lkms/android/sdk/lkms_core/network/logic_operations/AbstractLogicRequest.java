package com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations;

import android.content.Context;

/**
 * Base for a logic request bound to a single LogicRequest value, which is set once in the
 * constructor.
 */
public abstract class AbstractLogicRequest<ResultType> implements ILogicRequest
{
    public LogicRequest logicRequest;

    /**
     * Constructor of an abstract logic request
     *
     * @param logicRequest the logic request handled by this instance
     */
    public AbstractLogicRequest(LogicRequest logicRequest)
    {
        this.logicRequest = logicRequest;
    }


    @Override
    public LogicRequest getRequestType()
    {
        return this.logicRequest;
    }


    @Override
    public void canExecuteRequest(LogicRequest networkRequest)
    {
        // A refusal is signalled by throwing IllegalArgumentException, not by returning a value.
        // Comparing with != is enough because enum constants are singletons.
        if(this.logicRequest != networkRequest)
            throw new IllegalArgumentException("Can't handle this request");
    }


    /**
     * Hook for canceling the previous request; does nothing by default
     *
     * @param context is the context
     */
    public void cancelPreviousNetworkRequest(Context context)
    {
    }
}
