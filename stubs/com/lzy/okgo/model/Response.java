// Stand-in for OkGo 3's com.lzy.okgo.model.Response (OkGo is not served): holds a parsed reply body.
package com.lzy.okgo.model;

public class Response<T> {

    private T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
