/* Part of the backend stand-in (see Backend): the shopping lists and item suggestions. */
package backend;

final class Lists extends Area {

    Lists(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        return null;
    }
}
