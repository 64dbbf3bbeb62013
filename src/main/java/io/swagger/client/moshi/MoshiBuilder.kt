/*
 * Assembles one shared Moshi.Builder for the API models: a RuntimeTypeAdapterFactory gets, for
 * each base model class, the label strings that stand for its concrete subclasses;
 * KotlinJsonAdapterFactory then handles ordinary Kotlin classes by reflection; adapters for
 * BigDecimal, Date and Timestamp come last. Moshi consults added factories in the order they were
 * added, so the polymorphic registrations come before the reflective factory for a base class.
 * BigDecimal, Date and Timestamp are Java classes, which KotlinJsonAdapterFactory passes over, so
 * the adapters after it still receive them. Timestamp needs its own entry because a type-keyed
 * adapter matches only that exact type. Nothing is built here; callers call build().
 */
package io.swagger.client.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.swagger.client.model.Ad
import io.swagger.client.model.AdCard
import io.swagger.client.model.AwayTeamScoreQuestion
import io.swagger.client.model.BaseComponent
import io.swagger.client.model.BaseContentCardList
import io.swagger.client.model.BaseFeed
import io.swagger.client.model.BaseHero
import io.swagger.client.model.BaseImageGeneric
import io.swagger.client.model.BaseLink
import io.swagger.client.model.BaseSlide
import io.swagger.client.model.BaseText
import io.swagger.client.model.BaseVideo
import io.swagger.client.model.BeatsPlaylist
import io.swagger.client.model.Boxset
import io.swagger.client.model.BoxsetVideos
import io.swagger.client.model.Button
import io.swagger.client.model.Card
import io.swagger.client.model.CardSlider
import io.swagger.client.model.ChatHub
import io.swagger.client.model.ChatHubCard
import io.swagger.client.model.ChelseaCornersQuestion
import io.swagger.client.model.ChelseaFirstGoalTimeQuestion
import io.swagger.client.model.ChelseaGoalScorerQuestion
import io.swagger.client.model.ChelseaOverallShotsCountQuestion
import io.swagger.client.model.ChelseaPossessionQuestion
import io.swagger.client.model.ChelseaShotsOnTargetCountQuestion
import io.swagger.client.model.ComponentCard
import io.swagger.client.model.ContactUsFormstack
import io.swagger.client.model.ContentCard
import io.swagger.client.model.ContentCardList
import io.swagger.client.model.CopyLinkButton
import io.swagger.client.model.DownloadableDocs
import io.swagger.client.model.EditorialChatHubCard
import io.swagger.client.model.FeaturedBoxsets
import io.swagger.client.model.FeaturedNews
import io.swagger.client.model.FeaturedVideo
import io.swagger.client.model.FeaturedVideos
import io.swagger.client.model.Feed
import io.swagger.client.model.FeedFeatured
import io.swagger.client.model.Fixture
import io.swagger.client.model.FixtureFinal
import io.swagger.client.model.FixtureLive
import io.swagger.client.model.FixtureUpcoming
import io.swagger.client.model.FixturesPromo
import io.swagger.client.model.Formstack
import io.swagger.client.model.FullStanding
import io.swagger.client.model.GiphyCard
import io.swagger.client.model.GoogleMap
import io.swagger.client.model.GoogleMapList
import io.swagger.client.model.Hero
import io.swagger.client.model.HeroSlideCard
import io.swagger.client.model.HeroSlider
import io.swagger.client.model.HomeTeamScoreQuestion
import io.swagger.client.model.IFrame
import io.swagger.client.model.Image
import io.swagger.client.model.ImageCloudinary
import io.swagger.client.model.ImageComponent
import io.swagger.client.model.ImageGeneric
import io.swagger.client.model.ImageSized
import io.swagger.client.model.IntegerPredictionsGameAnswer
import io.swagger.client.model.LeagueTable
import io.swagger.client.model.Link
import io.swagger.client.model.LinkCard
import io.swagger.client.model.LiveStreamCard
import io.swagger.client.model.LiveStreamSchedule
import io.swagger.client.model.Livefyre
import io.swagger.client.model.LivefyreFeaturedCard
import io.swagger.client.model.LivefyreMediaWall
import io.swagger.client.model.LoanPlayerCard
import io.swagger.client.model.ManagerCard
import io.swagger.client.model.MatchCentreHero
import io.swagger.client.model.MatchCentreLiveStreamAnnouncementModule
import io.swagger.client.model.MatchCentreLiveStreamModule
import io.swagger.client.model.MatchCentreLiveStreamVideoModule
import io.swagger.client.model.MatchChatHubCard
import io.swagger.client.model.MatchCheckInCard
import io.swagger.client.model.MatchDayPredictorGameQuestion
import io.swagger.client.model.MatchesCard
import io.swagger.client.model.MatchesModule
import io.swagger.client.model.Media
import io.swagger.client.model.MoreNavigationDeepLink
import io.swagger.client.model.MoreNavigationItem
import io.swagger.client.model.MoreNavigationWebLink
import io.swagger.client.model.MultilangPlatformConfiguration
import io.swagger.client.model.MultilangPlatformConfigurationAndroid
import io.swagger.client.model.MultilangPlatformConfigurationIOS
import io.swagger.client.model.NewsCard
import io.swagger.client.model.NewsList
import io.swagger.client.model.OptaWidget
import io.swagger.client.model.PersonCard
import io.swagger.client.model.PhotoGallery
import io.swagger.client.model.PhotoGallerySlide
import io.swagger.client.model.PlayerCard
import io.swagger.client.model.PlayerPredictionsGameAnswer
import io.swagger.client.model.PlayersSlider
import io.swagger.client.model.PredictionsGameAnswer
import io.swagger.client.model.PredictionsGameCard
import io.swagger.client.model.Profile
import io.swagger.client.model.QuestionAnswer
import io.swagger.client.model.Quiz
import io.swagger.client.model.Quote
import io.swagger.client.model.RelatedNews
import io.swagger.client.model.RichText
import io.swagger.client.model.Riddle
import io.swagger.client.model.RiddleCard
import io.swagger.client.model.ShopCard
import io.swagger.client.model.Slide
import io.swagger.client.model.SocialCard
import io.swagger.client.model.Standing
import io.swagger.client.model.SupportersClubChatHubCard
import io.swagger.client.model.SupportersClubJoinUsForm
import io.swagger.client.model.SupportersClubRelatedNews
import io.swagger.client.model.Tab
import io.swagger.client.model.Table
import io.swagger.client.model.Tabs
import io.swagger.client.model.TagsSelector
import io.swagger.client.model.TakeoverMatchCard
import io.swagger.client.model.TeamScoreQuestion
import io.swagger.client.model.TeamTab
import io.swagger.client.model.Text
import io.swagger.client.model.TicketsList
import io.swagger.client.model.Video
import io.swagger.client.model.VideoCard
import io.swagger.client.model.VideoHero
import io.swagger.client.model.VideoInline
import io.swagger.client.model.VideoList
import io.swagger.client.model.WatchHeroCard
import io.swagger.client.model.WebCard
import io.swagger.client.moshi.RuntimeTypeAdapterFactory.RuntimeType

import com.jalnenix.chelsea.ext.Rfc3339TimestampJsonAdapter

import java.math.BigDecimal
import java.sql.Timestamp
import java.util.Date

/**
 * Many classes are listed under more than one base, for example WebCard under BaseComponent, Card
 * and ContentCard. A subtype can also be a base with its own list, as Card, ChatHubCard,
 * ContentCard, PersonCard, Livefyre, MoreNavigationItem and TeamScoreQuestion are. Each such class
 * carries the same label under every base it appears in, so renaming a label means changing every
 * occurrence. Labels mix kebab-case such as "hero-slider" with class-style names such as
 * "MatchCheckInCard". Moshi.Builder.add changes the builder in place, so any further add made on
 * this shared value elsewhere affects every Moshi built from it afterwards.
 */
val moshiBuilder = Moshi.Builder()
    .add(
        RuntimeTypeAdapterFactory()
    .withRuntimeType(
        RuntimeType(BaseComponent::class.java, "type").withSubtype(
            MatchCheckInCard::class.java,
            "MatchCheckInCard"
        ).withSubtype(FeaturedVideo::class.java, "featured-video").withSubtype(
            BoxsetVideos::class.java,
            "BoxsetVideos"
        ).withSubtype(HeroSlider::class.java, "hero-slider").withSubtype(
            Boxset::class.java,
            "Boxset"
        ).withSubtype(VideoHero::class.java, "video-hero").withSubtype(
            Hero::class.java,
            "Hero"
        ).withSubtype(Ad::class.java, "Ad").withSubtype(Formstack::class.java, "Formstack")
            .withSubtype(LivefyreFeaturedCard::class.java, "livefyre-featured-card").withSubtype(
                OptaWidget::class.java,
                "opta-widget"
            ).withSubtype(ContactUsFormstack::class.java, "contact-us-formstack").withSubtype(
                WatchHeroCard::class.java,
                "WatchHeroCard"
            ).withSubtype(MatchCentreHero::class.java, "MatchCentreHero").withSubtype(
                WebCard::class.java,
                "WebCard"
            ).withSubtype(ShopCard::class.java, "ShopCard").withSubtype(
                PhotoGallerySlide::class.java,
                "PhotoGallerySlide"
            ).withSubtype(MoreNavigationItem::class.java, "MoreNavigationItem").withSubtype(
                ChatHubCard::class.java,
                "ChatHubCard"
            ).withSubtype(PlayersSlider::class.java, "players-slider").withSubtype(
                Video::class.java,
                "video"
            ).withSubtype(RelatedNews::class.java, "related-news").withSubtype(
                ComponentCard::class.java,
                "ComponentCard"
            ).withSubtype(NewsList::class.java, "news-list").withSubtype(
                SupportersClubJoinUsForm::class.java,
                "SupportersClubJoinUsForm"
            ).withSubtype(VideoCard::class.java, "VideoCard").withSubtype(
                LiveStreamSchedule::class.java,
                "LiveStreamSchedule"
            ).withSubtype(CardSlider::class.java, "CardSlider").withSubtype(
                MoreNavigationDeepLink::class.java,
                "MoreNavigationDeepLink"
            ).withSubtype(EditorialChatHubCard::class.java, "EditorialChatHubCard").withSubtype(
                SupportersClubChatHubCard::class.java,
                "SupportersClubChatHubCard"
            ).withSubtype(ChatHub::class.java, "ChatHub").withSubtype(
                BeatsPlaylist::class.java,
                "beats-playlist"
            ).withSubtype(Livefyre::class.java, "Livefyre").withSubtype(
                Riddle::class.java,
                "riddle"
            ).withSubtype(SupportersClubRelatedNews::class.java, "SupportersClubRelatedNews")
            .withSubtype(DownloadableDocs::class.java, "downloadable-docs").withSubtype(
                LinkCard::class.java,
                "LinkCard"
            ).withSubtype(Profile::class.java, "profile").withSubtype(
                GoogleMapList::class.java,
                "google-map-list"
            ).withSubtype(Text::class.java, "text").withSubtype(
                LivefyreMediaWall::class.java,
                "livefyre-media-wall"
            ).withSubtype(VideoList::class.java, "video-list").withSubtype(
                AdCard::class.java,
                "AdCard"
            ).withSubtype(ManagerCard::class.java, "ManagerCard").withSubtype(
                FeaturedVideos::class.java,
                "featured-videos"
            ).withSubtype(PhotoGallery::class.java, "photo-gallery").withSubtype(
                Feed::class.java,
                "Feed"
            ).withSubtype(MatchChatHubCard::class.java, "MatchChatHubCard").withSubtype(
                MatchesModule::class.java,
                "matches-module"
            ).withSubtype(TicketsList::class.java, "tickets-list").withSubtype(
                IFrame::class.java,
                "content-iframe"
            ).withSubtype(FeaturedBoxsets::class.java, "FeaturedBoxsets").withSubtype(
                PlayerCard::class.java,
                "PlayerCard"
            ).withSubtype(LoanPlayerCard::class.java, "LoanPlayerCard").withSubtype(
                FeaturedNews::class.java,
                "FeaturedNews"
            ).withSubtype(Quiz::class.java, "quiz").withSubtype(
                NewsCard::class.java,
                "NewsCard"
            ).withSubtype(TakeoverMatchCard::class.java, "TakeoverMatchCard").withSubtype(
                LeagueTable::class.java,
                "league-table"
            ).withSubtype(TeamTab::class.java, "team-tab").withSubtype(
                MatchesCard::class.java,
                "MatchesCard"
            ).withSubtype(MoreNavigationWebLink::class.java, "MoreNavigationWebLink").withSubtype(
                FixturesPromo::class.java,
                "FixturesPromo"
            ).withSubtype(PredictionsGameCard::class.java, "PredictionsGameCard").withSubtype(
                Quote::class.java,
                "quote"
            ).withSubtype(HeroSlideCard::class.java, "HeroSlideCard").withSubtype(
                VideoInline::class.java,
                "VideoInline"
            ).withSubtype(FeedFeatured::class.java, "FeedFeatured").withSubtype(
                GoogleMap::class.java,
                "google-map"
            ).withSubtype(RichText::class.java, "richText").withSubtype(
                PersonCard::class.java,
                "PersonCard"
            ).withSubtype(TagsSelector::class.java, "tagsSelector").withSubtype(
                ContentCard::class.java,
                "ContentCard"
            ).withSubtype(Card::class.java, "Card").withSubtype(
                ImageComponent::class.java,
                "image-component"
            ).withSubtype(Table::class.java, "table").withSubtype(
                Tab::class.java,
                "tab"
            ).withSubtype(RiddleCard::class.java, "RiddleCard").withSubtype(
                LiveStreamCard::class.java,
                "LiveStreamCard"
            ).withSubtype(QuestionAnswer::class.java, "question-answer").withSubtype(
                Media::class.java,
                "Media"
            ).withSubtype(SocialCard::class.java, "SocialCard").withSubtype(
                Tabs::class.java,
                "tabs"
            ).withSubtype(GiphyCard::class.java, "GiphyCard").withSubtype(
                ContentCardList::class.java,
                "ContentCardList"
            )
    ).withRuntimeType(
        RuntimeType(BaseContentCardList::class.java, "type")
            .withSubtype(FeaturedNews::class.java, "FeaturedNews")
            .withSubtype(ContentCardList::class.java, "ContentCardList")
    )
    .withRuntimeType(
        RuntimeType(BaseFeed::class.java, "type")
            .withSubtype(Feed::class.java, "Feed")
            .withSubtype(FeedFeatured::class.java, "FeedFeatured")
    )
    .withRuntimeType(
        RuntimeType(BaseHero::class.java, "type")
            .withSubtype(VideoHero::class.java, "video-hero")
            .withSubtype(Hero::class.java, "Hero")
            .withSubtype(MatchCentreHero::class.java, "MatchCentreHero")
            .withSubtype(CardSlider::class.java, "CardSlider")
    ).withRuntimeType(
        RuntimeType(BaseImageGeneric::class.java, "type").withSubtype(
            ImageSized::class.java,
            "ImageSized"
        ).withSubtype(
            ImageGeneric::class.java,
            "ImageGeneric"
        )
    )
    .withRuntimeType(
        RuntimeType(BaseLink::class.java, "type")
            .withSubtype(Link::class.java, "Link")
    )
    .withRuntimeType(
        RuntimeType(BaseSlide::class.java, "type")
            .withSubtype(Slide::class.java, "Slide")
    )
    .withRuntimeType(
        RuntimeType(BaseText::class.java, "type")
            .withSubtype(Text::class.java, "text")
            .withSubtype(RichText::class.java, "richText")
    )
    .withRuntimeType(
        RuntimeType(BaseVideo::class.java, "type")
            .withSubtype(Video::class.java, "video")
            .withSubtype(VideoInline::class.java, "VideoInline")
    )
    .withRuntimeType(
        RuntimeType(Button::class.java, "type")
            .withSubtype(CopyLinkButton::class.java, "CopyLinkButton")
    )
    .withRuntimeType(
        RuntimeType(Fixture::class.java, "type")
            .withSubtype(FixtureLive::class.java, "FixtureLive")
            .withSubtype(FixtureFinal::class.java, "FixtureFinal")
            .withSubtype(FixtureUpcoming::class.java, "FixtureUpcoming")
    )
    .withRuntimeType(
        RuntimeType(Image::class.java, "type")
            .withSubtype(ImageSized::class.java, "ImageSized")
            .withSubtype(ImageCloudinary::class.java, "ImageCloudinary")
            .withSubtype(ImageGeneric::class.java, "ImageGeneric")
    )
    .withRuntimeType(
        RuntimeType(MatchCentreLiveStreamModule::class.java, "type")
            .withSubtype(MatchCentreLiveStreamAnnouncementModule::class.java, "MatchCentreLiveStreamAnnouncementModule")
            .withSubtype(MatchCentreLiveStreamVideoModule::class.java, "MatchCentreLiveStreamVideoModule")
    )
    .withRuntimeType(
        RuntimeType(MatchDayPredictorGameQuestion::class.java, "type")
            .withSubtype(TeamScoreQuestion::class.java, "TeamScoreQuestion")
            .withSubtype(ChelseaGoalScorerQuestion::class.java, "ChelseaGoalScorerQuestion")
            .withSubtype(AwayTeamScoreQuestion::class.java, "AwayTeamScoreQuestion")
            .withSubtype(ChelseaShotsOnTargetCountQuestion::class.java, "ChelseaShotsOnTargetCountQuestion")
            .withSubtype(ChelseaCornersQuestion::class.java, "ChelseaCornersQuestion")
            .withSubtype(ChelseaFirstGoalTimeQuestion::class.java, "ChelseaFirstGoalTimeQuestion")
            .withSubtype(ChelseaOverallShotsCountQuestion::class.java, "ChelseaOverallShotsCountQuestion")
            .withSubtype(ChelseaPossessionQuestion::class.java, "ChelseaPossessionQuestion")
            .withSubtype(HomeTeamScoreQuestion::class.java, "HomeTeamScoreQuestion")
    )
    .withRuntimeType(
        RuntimeType(
            MultilangPlatformConfiguration::class.java,
            "type"
        ).withSubtype(
            MultilangPlatformConfigurationIOS::class.java,
            "MultilangPlatformConfigurationIOS"
        ).withSubtype(MultilangPlatformConfigurationAndroid::class.java, "MultilangPlatformConfigurationAndroid")
    )
    .withRuntimeType(
        RuntimeType(PredictionsGameAnswer::class.java, "type")
            .withSubtype(IntegerPredictionsGameAnswer::class.java, "IntegerPredictionsGameAnswer")
            .withSubtype(PlayerPredictionsGameAnswer::class.java, "PlayerPredictionsGameAnswer")
    )
    .withRuntimeType(
        RuntimeType(Standing::class.java, "type")
            .withSubtype(FullStanding::class.java, "FullStanding")
    ).withRuntimeType(
        RuntimeType(Card::class.java, "type").withSubtype(
            MatchCheckInCard::class.java,
            "MatchCheckInCard"
        ).withSubtype(
            WatchHeroCard::class.java,
            "WatchHeroCard"
        ).withSubtype(
            WebCard::class.java,
            "WebCard"
        ).withSubtype(ShopCard::class.java, "ShopCard").withSubtype(
            ChatHubCard::class.java,
            "ChatHubCard"
        ).withSubtype(
            ComponentCard::class.java,
            "ComponentCard"
        ).withSubtype(
            VideoCard::class.java,
            "VideoCard"
        ).withSubtype(
            EditorialChatHubCard::class.java,
            "EditorialChatHubCard"
        ).withSubtype(SupportersClubChatHubCard::class.java, "SupportersClubChatHubCard")
            .withSubtype(LinkCard::class.java, "LinkCard").withSubtype(
                AdCard::class.java,
                "AdCard"
            ).withSubtype(ManagerCard::class.java, "ManagerCard").withSubtype(
                MatchChatHubCard::class.java,
                "MatchChatHubCard"
            ).withSubtype(PlayerCard::class.java, "PlayerCard").withSubtype(
                LoanPlayerCard::class.java,
                "LoanPlayerCard"
            ).withSubtype(
                NewsCard::class.java,
                "NewsCard"
            ).withSubtype(TakeoverMatchCard::class.java, "TakeoverMatchCard").withSubtype(
                MatchesCard::class.java,
                "MatchesCard"
            ).withSubtype(
                PredictionsGameCard::class.java,
                "PredictionsGameCard"
            ).withSubtype(HeroSlideCard::class.java, "HeroSlideCard")
            .withSubtype(PersonCard::class.java, "PersonCard").withSubtype(
                ContentCard::class.java,
                "ContentCard"
            ).withSubtype(RiddleCard::class.java, "RiddleCard").withSubtype(
                LiveStreamCard::class.java,
                "LiveStreamCard"
            ).withSubtype(
                SocialCard::class.java,
                "SocialCard"
            ).withSubtype(
                GiphyCard::class.java,
                "GiphyCard"
            )
    )
            .withRuntimeType(
                RuntimeType(Livefyre::class.java, "type").withSubtype(
                    LivefyreFeaturedCard::class.java,
                    "livefyre-featured-card"
                ).withSubtype(LivefyreMediaWall::class.java, "livefyre-media-wall")
            )
            .withRuntimeType(
                RuntimeType(MoreNavigationItem::class.java, "type")
                    .withSubtype(MoreNavigationDeepLink::class.java, "MoreNavigationDeepLink")
                    .withSubtype(MoreNavigationWebLink::class.java, "MoreNavigationWebLink")
            )
            .withRuntimeType(
                RuntimeType(TeamScoreQuestion::class.java, "type")
                    .withSubtype(AwayTeamScoreQuestion::class.java, "AwayTeamScoreQuestion")
                    .withSubtype(HomeTeamScoreQuestion::class.java, "HomeTeamScoreQuestion")
            )
            .withRuntimeType(
                RuntimeType(ChatHubCard::class.java, "type").withSubtype(
                    EditorialChatHubCard::class.java,
                    "EditorialChatHubCard"
                ).withSubtype(SupportersClubChatHubCard::class.java, "SupportersClubChatHubCard")
                    .withSubtype(MatchChatHubCard::class.java, "MatchChatHubCard")
            )
            .withRuntimeType(
                RuntimeType(ContentCard::class.java, "type").withSubtype(
                    WebCard::class.java,
                    "WebCard"
                ).withSubtype(VideoCard::class.java, "VideoCard").withSubtype(
                    NewsCard::class.java,
                    "NewsCard"
                ).withSubtype(HeroSlideCard::class.java, "HeroSlideCard").withSubtype(
                    GiphyCard::class.java,
                    "GiphyCard"
                )
            )
            .withRuntimeType(
                RuntimeType(PersonCard::class.java, "type").withSubtype(
                    ManagerCard::class.java,
                    "ManagerCard"
                ).withSubtype(PlayerCard::class.java, "PlayerCard").withSubtype(
                    LoanPlayerCard::class.java,
                    "LoanPlayerCard"
                )
            )
).add(KotlinJsonAdapterFactory())
    // BigDecimal values are read from any JSON value and written as their string form
    .add(object : Any() {
        // The Any parameter makes Moshi first read the JSON value with its general Object adapter,
        // which yields a Double for a number and a String for a string; that value's toString is
        // then parsed. A JSON 2.5 becomes Double 2.5, then text "2.5", then BigDecimal 2.5. A JSON
        // 3 becomes Double 3.0, so the BigDecimal is 3.0 with scale 1. A JSON string "2.50" keeps
        // scale 2. Text that is not a number, such as the text of true or of an object, makes the
        // BigDecimal constructor throw NumberFormatException.
        @FromJson
        fun fromJson(s: Any): BigDecimal = BigDecimal(s.toString())

        // Because the result is a String, the value is written as a quoted JSON string rather than
        // a number; for example, BigDecimal 2.50 is written as "2.50". toString can use exponent
        // form, such as "1E+3" for unscaled value 1 with scale -3. fromJson reads that string back
        // to the same value and scale.
        @ToJson
        fun toJson(bigDecimal: BigDecimal): String = bigDecimal.toString()
    })
    .add(Date::class.java, Rfc3339DateJsonAdapter())
    .add(Timestamp::class.java, Rfc3339TimestampJsonAdapter())
