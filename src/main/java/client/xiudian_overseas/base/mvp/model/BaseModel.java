package client.xiudian_overseas.base.mvp.model;

import client.xiudian_overseas.base.mvp.handler.BaseHandler;

/**
 * A model does the requests and reports to its presenter through modelHandler.
 */
public abstract class BaseModel<H extends BaseHandler> {

    protected H modelHandler;

    public H getModelHandler() {
        return modelHandler;
    }

    public void setModelHandler(H modelHandler) {
        this.modelHandler = modelHandler;
    }

    public void getHttp() {
    }
}
