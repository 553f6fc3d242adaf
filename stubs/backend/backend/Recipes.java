/* Part of the backend stand-in (see Backend): the recipes. */
package backend;

final class Recipes extends Area {

    Recipes(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        return null;
    }
}
