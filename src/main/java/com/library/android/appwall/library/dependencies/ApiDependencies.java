/*
 * Sends an HTTP GET through Fuel to the URL held by AppWall.INSTANCE and turns the JSON body into
 * a list of App objects with Gson. The caller's handler then receives the request, the response
 * and either that list or a FuelError. The returned Request is the call itself, which the caller
 * can keep.
 */
package com.library.android.appwall.library.dependencies;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.github.kittinunf.fuel.FuelKt;
import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import com.github.kittinunf.result.Result;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.android.appwall.library.AppWall;
import com.library.android.appwall.library.model.App;

import java.io.InputStream;
import java.io.Reader;
import java.util.List;

public final class ApiDependencies {

  /**
   * Requests AppWall.INSTANCE.getUrl(); the handler receives the Request, the Response and a
   * Result over List<App> and FuelError.
   */
  public final Request fetchData(final Function3<? super Request, ? super Response, ? super Result<? extends List<App>, FuelError>, Unit> responseHandler) {
    // A null handler throws here, before any request is built or sent.
    Intrinsics.checkParameterIsNotNull(responseHandler, "responseHandler");
    // Parses the response body as a JSON list of apps.
    return DeserializableKt.response(FuelKt.httpGet(AppWall.INSTANCE.getUrl(), null), new ResponseDeserializable() {
      // These four overloads hand their input to ResponseDeserializable.DefaultImpls.deserialize
      // with this deserializer; only the Reader overload parses itself.
      @Override
      public Object deserialize(Response response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        // The null guard throws before the library default runs; the three overloads below follow
        // the same pattern for their own input type.
        return ResponseDeserializable.DefaultImpls.deserialize(this, response);
      }

      @Override
      public Object deserialize(InputStream inputStream) {
        Intrinsics.checkParameterIsNotNull(inputStream, "inputStream");
        return ResponseDeserializable.DefaultImpls.deserialize(this, inputStream);
      }

      @Override
      public Object deserialize(String content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        return ResponseDeserializable.DefaultImpls.deserialize(this, content);
      }

      @Override
      public Object deserialize(byte[] bytes) {
        Intrinsics.checkParameterIsNotNull(bytes, "bytes");
        return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
      }

      @Override
      public Object deserialize(Reader reader) {
        Intrinsics.checkParameterIsNotNull(reader, "reader");
        // The anonymous TypeToken subclass keeps the generic List<App> type at runtime, so Gson
        // builds App objects instead of generic maps.
        Object any = new Gson().fromJson(reader, new TypeToken<List<? extends App>>() {}.getType());
        // Gson returns null for an empty body, and this check turns that into an exception so null
        // is never handed on as the list.
        Intrinsics.checkExpressionValueIsNotNull(any, "Gson().fromJson<T>(reade\u2026: TypeToken<T>() {}.type)");
        return any;
      }
    }, (Function3) responseHandler);
  }
}
