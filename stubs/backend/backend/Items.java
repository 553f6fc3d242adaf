/* Part of the backend stand-in (see Backend): the item finder. */
package backend;

final class Items extends Area {

    Items(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        return null;
    }
}
