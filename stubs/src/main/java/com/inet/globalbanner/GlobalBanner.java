// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.globalbanner;

import com.inet.id.GUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A banner that the server shows at the top of its pages.
 */
public interface GlobalBanner
{
    @Nonnull
    String getExtensionName();

    @Nonnull
    String getText();

    @Nonnull
    BannerType getBannerType();

    @Nullable
    BannerLink getLink();

    boolean isAvailableForUser( @Nullable GUID userId );

    boolean isVisibleInApp( @Nonnull String appPath );

    /**
     * How urgent a banner is.
     */
    enum BannerType
    {
        danger, warning
    }

    /**
     * A link of a banner: the page it opens and the text it shows.
     */
    class BannerLink
    {
        private final String link;

        private final String text;

        public BannerLink( String link, String text )
        {
            this.link = link;
            this.text = text;
        }

        public String getLink()
        {
            return link;
        }

        public String getText()
        {
            return text;
        }
    }
}
