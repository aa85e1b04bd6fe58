package com.library.android.appwall.library.dependencies;

import a.f.a.q;
import a.f.b.i;
import a.s;

import com.d.a.a.a.d;
import com.d.a.a.a.e;
import com.d.a.a.a.j;
import com.d.a.a.a.n;
import com.d.a.a.a.p;
import com.d.a.a.b_2;
import com.d.a.b.a_2;
import com.google.b.f;
import com.library.android.appwall.library.AppWall;
import com.library.android.appwall.library.model.App;

import java.io.InputStream;
import java.io.Reader;
import java.util.List;

public final class ApiDependencies {

  /**
   * Requests AppWall.INSTANCE.getUrl(); the handler receives n, p and an a_2 over List<App> and j.
   */
  public final n fetchData(final q<? super n, ? super p, ? super a_2<? extends List<App>, j>, s> responseHandler) {
    i.b(responseHandler, "responseHandler");
    // Parses the response body as a JSON list of apps.
    return e.a(b_2.a(AppWall.INSTANCE.getUrl(), null, 1, null), (d) new com.d.a.a.a.q() {
      // These four overloads hand their input to q.a_2.a with this deserializer; only the Reader
      // overload parses itself.
      @Override
      public Object deserialize(p response) {
        i.b(response, "response");
        return com.d.a.a.a.q.a_2.a(this, response);
      }

      @Override
      public Object deserialize(InputStream inputStream) {
        i.b(inputStream, "inputStream");
        return com.d.a.a.a.q.a_2.a(this, inputStream);
      }

      @Override
      public Object deserialize(String content) {
        i.b(content, "content");
        return com.d.a.a.a.q.a_2.a(this, content);
      }

      @Override
      public Object deserialize(byte[] bytes) {
        i.b(bytes, "bytes");
        return com.d.a.a.a.q.a_2.a(this, bytes);
      }

      @Override
      public Object deserialize(Reader reader) {
        i.b(reader, "reader");
        // The anonymous TypeToken subclass keeps the generic List<App> type at runtime; a plain
        // class literal would lose the element type.
        Object any = new f().a(reader, new com.google.b.c.a_2<List<? extends App>>() {}.getType());
        i.a(any, "Gson().fromJson<T>(reade\u2026: TypeToken<T>() {}.type)");
        return any;
      }
    }, responseHandler);
  }
}
