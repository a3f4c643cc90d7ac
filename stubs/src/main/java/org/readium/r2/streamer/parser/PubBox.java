// Stand-in for org.readium.r2.streamer.parser.PubBox (Readium r2-streamer 1.x): a parsed publication with its container.
package org.readium.r2.streamer.parser;

import org.readium.r2.shared.Publication;
import org.readium.r2.streamer.container.Container;

public class PubBox {

    private final Publication publication;
    private final Container container;

    public PubBox(Publication publication, Container container) {
        this.publication = publication;
        this.container = container;
    }

    public Publication getPublication() {
        return publication;
    }

    public Container getContainer() {
        return container;
    }
}
