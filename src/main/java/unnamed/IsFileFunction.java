/*
 * A one-argument function object that calls File.isFile on its argument; IS_FILE is one shared
 * instance describing File.isFile with arity 1.
 */
package unnamed;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class IsFileFunction extends MethodReferenceBase implements Function1 {
  public static final IsFileFunction IS_FILE = new IsFileFunction(1, File.class, "isFile", "isFile()Z", 0);

  public IsFileFunction(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object p0) {
    File file = (File) p0;
    file.getClass();
    return file.isFile();
  }
}
