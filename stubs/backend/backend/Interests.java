/* Part of the backend stand-in (see Backend): interests and e-mail programs. */
package backend;

final class Interests extends Area {

    Interests(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        return null;
    }
}
