/* Part of the backend stand-in (see Backend): rewards and loyalty. */
package backend;

final class Rewards extends Area {

    Rewards(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        return null;
    }
}
