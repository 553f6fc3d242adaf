/* Part of the backend stand-in (see Backend): the main menu: banners, version, devices, launch log. */
package backend;

final class MainMenu extends Area {

    MainMenu(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        return null;
    }
}
