/* Part of the backend stand-in (see Backend): registration. */
package backend;

final class Registration extends Area {

    Registration(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        return null;
    }
}
