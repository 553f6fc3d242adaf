/* Part of the backend stand-in (see Backend): the weekly ads, flyers, PDFs and images. */
package backend;

final class Ads extends Area {

    Ads(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        return null;
    }
}
