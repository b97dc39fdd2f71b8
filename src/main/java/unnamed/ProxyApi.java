/*
 * One call method serves every host method of an object, chosen by name.
 */
package unnamed;

import java.util.List;

/**
 * A Pigeon host API object of the WebView plugin: runs one named method on the decoded argument
 * list. Returns the answer, or ResponseHolder.PENDING after handing the answer to reply later.
 */
public interface ProxyApi {
    Object call(String method, List<Object> args, ResponseHolder reply) throws Exception;
}
