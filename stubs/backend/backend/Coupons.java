/* Part of the backend stand-in (see Backend): the coupons. */
package backend;

final class Coupons extends Area {

    Coupons(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        return null;
    }
}
