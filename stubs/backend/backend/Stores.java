/* Part of the backend stand-in (see Backend): the stores, their flags and hours. */
package backend;

final class Stores extends Area {

    Stores(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        return null;
    }
}
